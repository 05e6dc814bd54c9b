/*
 * Holds a polyhedron with ds vertex points and ms faces, every slot filled with a new object so
 * that callers can set fields in place.
 */
import javax.vecmath.Point3d;

class Pice{
int ds;                        //顶点个数
int ms;                        //面个数
int sx;                        //属性
int gl;                        //高亮标志,不为0时高亮显示
Point3d p[];                   //顶点坐标
Mian fp[];                     //各面

Pice(int ds,int ms){
  this.ds=ds;
  this.ms=ms;
  p=new Point3d[ds];
  for(int i=0;i<ds;i++) p[i]=new Point3d();
  fp=new Mian[ms];
  for(int i=0;i<ms;i++) fp[i]=new Mian();
}
}
