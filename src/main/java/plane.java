class plane{
double a;                      //法线X分量
double b;                      //法线Y分量
double c;                      //法线Z分量
double d;                      //平面方程 a*x+b*y+c*z=d 的右端
}
