/*
 * Plain data holder with no methods; code in the same package reads and sets its fields directly.
 */
import javax.vecmath.Point3d;

class MianXZ{
Point3d Pt=new Point3d();      //在XZ平面上的旋转点       
plane pm;                      //XZ平面的法线矢量是Y轴
double d1;                     //初始点到旋转点的向量在X轴的投影长度
double d2;                     //初始点到旋转点的向量在Z轴的投影长度
int zhuandongt=0; 
}
