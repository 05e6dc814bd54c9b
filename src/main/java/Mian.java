class Mian{
int ds;                        //面的顶点个数
int xh[];                      //顶点在块中的序号
int c;                         //颜色序号
int mian;                      //所在的大面号,0为切割截面
int dd[]=new int[3];           //围成面积最大的三个顶点在xh中的位置
}
