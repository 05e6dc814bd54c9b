import java.applet.Applet;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

// 6面魔方 魔术演示


public final class SJH6MTPlay extends Applet implements Runnable,MouseListener, MouseMotionListener, KeyListener,ItemListener {
	//二十四块名称
	private static final String[] JKname={"UB","UR","UF","UL",
		"BD","BR","BU","BL",
		"RD","RF","RU","RB",
		"FD","FL","FU","FR",
		"LD","LB","LU","LF",
		"DF","DR","DB","DL"};
	
	//movenum 执行单个转动的个数
	//movedNum 执行时分段个数
	//注意movedNum最后要多加一个.用于存储最后一个移动完成问题.

	//move
	private int MoveNum=0;
	private int MoveDNum=0;
	private int MkuohaoNum=0;
	private String[] Moves;
	private String[] Mshuoming;
	private int[][] MoveBS;	//movebiaoshi 标识 从哪开始到哪结束
	private int[][] MoveKH;   //kuohao 括号 标识 从哪开始到哪结束
	
	//Inimove
	private int InitMoveNum=0;
	private int InitMoveDNum=0;
	private int IMkuohaoNum=0;
	private String[] InitMoves;
	private int[][] InitMoveBS;	//movebiaoshi 标识 从哪开始到哪结束
	private int[][] InitMoveKH;   //kuohao 括号 标识 从哪开始到哪结束
	
	//formula
	private int FormulaNum=0;
	private int FormulaMoves=0;
	private int FkuohaoNum=0;
	private String[] Formula;
	private String[] Fshuoming;
	private int[][] FormulaBS;	//Formulabiaoshi 标识 从哪开始到哪结束
	private int[][] FormulaKH;   //Formulakuohao 标识 从哪开始到哪结束
	
	/**
	 * Suffixes allowed after a block name. Index 0 is never matched, because hefa starts at 1.
	 */
	private static final String[] zhishifu={"","'2;",";","';","2;"};
	
	//个数
	int zifugeshu(String shuzu,int zifu)
	{
		int zsde=0;
		int zfde=shuzu.indexOf(zifu);
		while (zfde!=-1) {
			zsde++;
			zfde=shuzu.indexOf(zifu,zfde+1) ;
		}
		return zsde;
	}
	
	/**
	 * Returns the JKname index of the leading run of face letters, or -1. Lower-case letters join
	 * the run, so "Ub;" gives -1. The text must contain a non-face character, or charAt runs past
	 * the end.
	 */
	int minglingtoxuhao(String yizuo)
	{
		int ret=-1;
		int i,j;
		
		for (i=0;;i++) {
			if ("UFRBLDufrbld".indexOf(yizuo.charAt(i))<0) {
				break;
			}
		}
		String str=yizuo.substring(0, i);
		for (j=0;j<24;j++) {
			if (JKname[j].equals(str)) {
				ret=j;
				break;
			}
		}
		return ret;
	}

	/**
	 * Checks one token that ends at its first ';'. A token starting in upper case must be a JKname
	 * entry followed by exactly one zhishifu[1..4] suffix: "UB'2;" passes, while "UB2';" and "U;"
	 * fail. A token starting in lower case is one letter, an optional ', an optional 2, then ';',
	 * as in "f'2;". The ';' keeps every charAt in bounds.
	 */
	boolean hefa(String yizuo)
	{
		boolean ret=false;
		int pos=0;
		int posp;
		int flpos="UFRBLDufrbld".indexOf(yizuo.charAt(pos));
		
		if (flpos<0) {
			return ret;
		}


		if (flpos<6) {
			if (minglingtoxuhao(yizuo.substring(pos))<0 ) {
					return ret;
			}	
			//跳到下一块.
			for (pos=pos;;pos++) {
				if ("UFRBLDufrbld".indexOf(yizuo.charAt(pos))<0) {
					break;
				}
			}
			//没有0块的旋转方
			for (posp=1;posp<5;posp++) {
				if (zhishifu[posp].equals(yizuo.substring(pos))) {
					break;
				}
			}
			if (posp<5) {
				//匹配
				ret=true;
				return ret;
			}
		}
		else {
			//只读2步
			//也没有小于6的...
			pos++;
			if (yizuo.charAt(pos)=='\'') {
				pos++;
			}
			if (yizuo.charAt(pos)=='2'){
				pos++;
			}
			if (yizuo.charAt(pos)==';') {
				//搞定..
				ret=true;
				return ret;
			}
		}
		return ret;
	}
	
	void getFormula(String showinfo)
	{
		int j,k,m,n,p,q,r;
		int flag;
		int zfd;
		int zfde;
		String shiyong;

		zfde=zifugeshu(showinfo,(int)';') ;
		
		if (zfde!=0) {
			// Each stored move uses up one ';', so count+1 slots are enough. With no ';' the field
			// keeps its old value.
			Formula=new String[zfde+1];
		}
		zfde=zifugeshu(showinfo,(int)'&');
		// One row per segment holding {first move index, '(' count so far}. There is one row per
		// '&', plus the first row and a closing row.
		FormulaBS= new int[zfde+2][2];
		Fshuoming=new String[zfde+2];
		
		zfde=zifugeshu(showinfo,(int)'(');
		// Columns: 0 is the first move inside the group, 1 is the move index after it (-1 while
		// open), 2 is the repeat count.
		FormulaKH=new int[zfde+2][4];
		for (q=0;q<zfde+2;q++) {
			FormulaKH[q][0]=-1;
			FormulaKH[q][1]=-1;
		}
		
		j=0;flag=0;
		m=0;
		FormulaNum=0;	
		FormulaMoves=0;
		FkuohaoNum=0;
		FormulaBS[FormulaNum][0]=FormulaMoves;	//开始
		FormulaBS[FormulaNum][1]=FkuohaoNum;	//开始
			
		while (j<showinfo.length()) {
			p=j;
			if (flag==0) {
				for (k=j;k<showinfo.length();k++) {
					if (showinfo.charAt(k)!=' ') {
						break;
					}
				}				
				// A segment may open with {text} as its description. Without a '}', only the '{'
				// is skipped and the description is empty.
				if (showinfo.charAt(k)=='{') {
					k=k+1;
					zfd=showinfo.indexOf('}',k);
					if (zfd!=-1) {
						Fshuoming[FormulaNum]=showinfo.substring(k,zfd);
						j=zfd+1;
					}
					else {
						Fshuoming[FormulaNum]="";
						j=k;
					}
				}
				else Fshuoming[FormulaNum]="";
				
				flag=1;
			}
			
			for (k=j;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			while (showinfo.charAt(k)=='(') {
				FormulaKH[FkuohaoNum][0]=FormulaMoves;
				FormulaKH[FkuohaoNum][1]=-1;
				FkuohaoNum++;
				k++;
			}
			
				//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//只有(如果 已经遇到(,分析该)多少旋转以及多少旋转
			if (showinfo.charAt(k)==')') {
				k=k+1;
				// A ')' that is the last character closes no group.
				if (k<showinfo.length()) {
					n=0;
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
					// The ')' closes the latest '(' still marked -1, recording the move index
					// after the group and the repeat count.
					for (r=FkuohaoNum-1;r>=0;r--) {
						if (FormulaKH[r][1]==-1) {
							FormulaKH[r][1]=FormulaMoves;
							FormulaKH[r][2]=n;
							break;
							
						}
					}
					// One character after the count is consumed whatever it is, normally the ';'.
					k=k+1;
				}
				j=k;
				continue;
			}
			

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//&
			if (showinfo.charAt(k)=='&') {
				FormulaNum=FormulaNum+1;
				FormulaBS[FormulaNum][0]=FormulaMoves;
				FormulaBS[FormulaNum][1]=FkuohaoNum;	
				flag=0;
				
				k=k+1;
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//分号;出现 以为之前是合乎规则
				zfd=showinfo.indexOf(';',k);
				if (zfd!=-1) {
					//常规格式 是分号
					shiyong=showinfo.substring(k,zfd+1);
					j=zfd+1;
						//检查是否合乎规格
						
					if (hefa(shiyong)) {
						Formula[FormulaMoves]=shiyong;
						FormulaMoves=FormulaMoves+1;
					}
				}
				else j=k;
				
			// Keeps the loop moving when nothing was consumed. Trailing text with no ';' is
			// skipped one character at a time.
			if (p==j) {
				j=j+1;
			}
	
		}
		// Adds the closing row so that segment i covers moves FormulaBS[i][0] up to
		// FormulaBS[i+1][0]. For "{a}u;UB';&f2;" the rows are {0,0},{2,0},{3,0} and FormulaNum is
		// 2. The row is skipped when the text ends in '&', since that row already exists.
		if (FormulaMoves>FormulaBS[FormulaNum][0]) {
			FormulaNum=FormulaNum+1;
			FormulaBS[FormulaNum][0]=FormulaMoves;	//开始
			FormulaBS[FormulaNum][1]=FkuohaoNum;	//开始
		}
	}

	void getMoves(String showinfo)
	{
		int i,j,k,m,n,p,q,r;
		int flag;
		int zfd=0;
		int zfde;
		String shiyong;

		zfde=zifugeshu(showinfo,(int)';') ;
		
		if (zfde!=0) {
			Moves=new String[zfde+2];
		}
		zfde=zifugeshu(showinfo,(int)'&');
		if (zfde!=0) {
			MoveBS= new int[zfde+2][2];
			Mshuoming=new String[zfde+1];
			MoveBS[0][0]=0;	//开始
			MoveBS[0][1]=0;	//开始
		}
		else {
			MoveBS= new int[2][2];
			Mshuoming=new String[2];
			MoveBS[0][0]=0;	//开始
			MoveBS[0][1]=0;	//开始
		}
		
		zfde=zifugeshu(showinfo,(int)'(');
		i=zifugeshu(showinfo,(int)')');
		if (zfde!=0) {
			MoveKH=new int[zfde+2][4];
		}
		else {
			MoveKH=new int[2][4];
		}		
		for (q=0;q<zfde+2;q++) {
			MoveKH[q][0]=-1;
			MoveKH[q][1]=-1;
		}
		
		
		j=0;
		flag=0;
		m=0;
		MoveNum=0;	
		MoveDNum=0;	//分段个数 
		MkuohaoNum=0;
		
		
		while (j<showinfo.length()) {
			p=j;
			if (flag==0) {
				for (k=j;k<showinfo.length();k++) {
					if (showinfo.charAt(k)!=' ') {
						break;
					}
				}				
				if (showinfo.charAt(k)=='{') {
					k=k+1;
					zfd=showinfo.indexOf('}',k);
					if (zfd!=-1) {
						Mshuoming[MoveDNum]=showinfo.substring(k,zfd);
						j=zfd+1;
					}
					else {
						Mshuoming[MoveDNum]="";
						j=k;
					}
				}
				else Mshuoming[MoveDNum]="";
				
				flag=1;
			}
			for (k=j;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			while (showinfo.charAt(k)=='(') {
				MoveKH[MkuohaoNum][0]=MoveNum;
				MoveKH[MkuohaoNum][1]=-1;
				MkuohaoNum++;
				k++;
			}
			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//只有(如果 已经遇到(,分析该)多少旋转以及多少旋转
			if (showinfo.charAt(k)==')') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				
				
				// Only a positive count closes a group; a bare ")" or ")0" leaves it open.
				if (n>0) {
					// Groups nest: a ')' closes the latest '(' still marked -1. For "(u;(f;)2)3;"
					// this gives MoveKH[0]={0,2,3} and MoveKH[1]={1,2,2}.
					for (r=MkuohaoNum-1;r>=0;r--) {
						if (MoveKH[r][1]==-1) {
							MoveKH[r][1]=MoveNum;
							MoveKH[r][2]=n;
							break;
							
						}
					}
				}
				// An optional ';' after the count is consumed.
				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k=k+1;
				}
				j=k;
				continue;
			}
			
			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//&
			if (showinfo.charAt(k)=='&') {
				MoveDNum=MoveDNum+1;
				MoveBS[MoveDNum][0]=MoveNum;
				MoveBS[MoveDNum][1]=MkuohaoNum;
				
				flag=0;
				
				k=k+1;
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			
			//是否公式
			if (showinfo.charAt(k)=='[') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				
				//公式直接记入到Moves中去.
				if (k<showinfo.length() && showinfo.charAt(k)==']') {
					k=k+1;
				}
				// A [n] with nothing after it at the end of the text is not stored.
				if (k<showinfo.length()) {
					if (showinfo.charAt(k)=='\'') {
						k=k+1;
						// Formula references are 1-based segment numbers checked against
						// FormulaNum, so getFormula must run first; otherwise every [n] is
						// dropped. A trailing apostrophe is kept as "[n]';".
						if (n>0 && n<=FormulaNum) {
							Moves[MoveNum]="["+n+"]';";
							MoveNum=MoveNum+1;
						}
					}
					else {
						if (n>0 && n<=FormulaNum) {
							Moves[MoveNum]="["+n+"];";
							MoveNum=MoveNum+1;
						}
					}
				}

				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k=k+1;
				}
				j=k;
				
				continue;
			}
			

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

			//分号;出现 以为之前是合乎规则
				zfd=showinfo.indexOf(';',k);
				if (zfd!=-1) {
					//常规格式 是分号
					shiyong=showinfo.substring(k,zfd+1);
					j=zfd+1;
					//检查是否合乎规格
					if (hefa(shiyong)) {
						Moves[MoveNum]=shiyong;
						MoveNum=MoveNum+1;
					}
				}
				else j=k;
				
			if (p==j) {
				j=j+1;
			}
	
		}
		if (MoveNum>MoveBS[MoveDNum][0]) {
			MoveDNum=MoveDNum+1;
			MoveBS[MoveDNum][0]=MoveNum;	//开始
			MoveBS[MoveDNum][1]=MkuohaoNum;	//开始
		}
	}


	//同getMoves, 但不记录说明
	void getInitMoves(String showinfo)
	{
		int i,j,k,n,p,q,r;
		int flag;
		int zfd=0;
		int zfde;
		String shiyong;

		zfde=zifugeshu(showinfo,(int)';') ;
		
		if (zfde!=0) {
			InitMoves=new String[zfde+2];
		}
		zfde=zifugeshu(showinfo,(int)'&');
		if (zfde!=0) {
			InitMoveBS= new int[zfde+2][2];
			InitMoveBS[0][0]=0;	//开始
			InitMoveBS[0][1]=0;	//开始
		}
		else {
			InitMoveBS= new int[2][2];
			InitMoveBS[0][0]=0;	//开始
			InitMoveBS[0][1]=0;	//开始
		}
		
		zfde=zifugeshu(showinfo,(int)'(');
		i=zifugeshu(showinfo,(int)')');
		if (zfde!=0) {
			InitMoveKH=new int[zfde+2][4];
		}
		else {
			InitMoveKH=new int[2][4];
		}		
		for (q=0;q<zfde+2;q++) {
			InitMoveKH[q][0]=-1;
			InitMoveKH[q][1]=-1;
		}
		
		
		j=0;flag=0;n=0;
		InitMoveNum=0;	
		InitMoveDNum=0;	
		IMkuohaoNum=0;
		
		while (j<showinfo.length()) {
			p=j;
			if (flag==0) {
				for (k=j;k<showinfo.length();k++) {
					if (showinfo.charAt(k)!=' ') {
						break;
					}
				}				
				// The {text} is skipped and not stored. Only the Init* fields are written, but [n]
				// is still checked against FormulaNum.
				if (showinfo.charAt(k)=='{') {
					k=k+1;
					zfd=showinfo.indexOf('}',k);
					if (zfd!=-1) {
						j=zfd+1;
					}
					else j=k;
				}
				
				flag=1;
			}
			
			for (k=j;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			while (showinfo.charAt(k)=='(') {
				InitMoveKH[IMkuohaoNum][0]=InitMoveNum;
				InitMoveKH[IMkuohaoNum][1]=-1;
				IMkuohaoNum++;
				k++;
			}
			
				//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//只有(如果 已经遇到(,分析该)多少旋转以及多少旋转
			if (showinfo.charAt(k)==')') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				
				if (n>0) {
					for (r=IMkuohaoNum-1;r>=0;r--) {
						if (InitMoveKH[r][1]==-1) {
							InitMoveKH[r][1]=InitMoveNum;
							InitMoveKH[r][2]=n;
							break;
							
						}
					}
				}
				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k++;
				}
				j=k;
				continue;
			}
			

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			//&
			if (showinfo.charAt(k)=='&') {
				InitMoveDNum=InitMoveDNum+1;
				InitMoveBS[InitMoveDNum][0]=InitMoveNum;
				InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;
				
				flag=0;
				
				k=k+1;
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}
			
			if (showinfo.charAt(k)=='[') {
				k=k+1;
				n=0;
				if (k<showinfo.length()) {
					while (k<showinfo.length()) {
						if (showinfo.charAt(k)<'0' || showinfo.charAt(k)>'9') {
							break;
						}
						n=n*10+showinfo.charAt(k)-'0';
						k++;
					}
				}
				//公式直接记入到Moves中去.
				if (k<showinfo.length() && showinfo.charAt(k)==']') {
					k=k+1;
				}
				if (k<showinfo.length()) {
					if (showinfo.charAt(k)=='\'') {
						k=k+1;
						if (n>0 && n<=FormulaNum ) {
							InitMoves[InitMoveNum]="["+n+"]';";
							InitMoveNum=InitMoveNum+1;
						}
					}
					else {
						if (n>0 && n<=FormulaNum) {
							InitMoves[InitMoveNum]="["+n+"];";
							InitMoveNum=InitMoveNum+1;
						}
					}
				}
				if (k<showinfo.length() && showinfo.charAt(k)==';') {
					k=k+1;
				}
				j=k;
				continue;
			}

			//空格
			for (k=k;k<showinfo.length();k++) {
				if (showinfo.charAt(k)!=' ') {
					break;
				}
			}

				zfd=showinfo.indexOf(';',k);
				if (zfd!=-1) {
					//常规格式 是分号
					shiyong=showinfo.substring(k,zfd+1);
					j=zfd+1;
					if (hefa(shiyong)) {
						InitMoves[InitMoveNum]=shiyong;
						InitMoveNum=InitMoveNum+1;
					}
				}
				else j=k;
				
			if (p==j) {
				j=j+1;
			}
	
		}
		if (InitMoveNum>InitMoveBS[InitMoveDNum][0]) {
			InitMoveDNum=InitMoveDNum+1;
			InitMoveBS[InitMoveDNum][0]=InitMoveNum;	//开始
			InitMoveBS[InitMoveDNum][1]=IMkuohaoNum;	//开始
		}
	}

}
