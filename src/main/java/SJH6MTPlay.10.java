import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public final class SJH6MTPlay extends Applet
    implements Runnable, MouseListener, MouseMotionListener, KeyListener, ItemListener
{
   private int kxflag = 0;
   private int width;
   private int height;
   private int top;
   private int prevx, prevy;
   private int lastX;
   private int lastY;
   private int lastDragX;
   private int lastDragY;
   private boolean painted;
   private boolean drawButtons = true;
   private boolean pushed;
   private int buttonPressed = -1;
   private int textHeight;
   private int lines;
   private int gongshiye;
   private int moveFlag = 0;
   private boolean hlflag;
   private int MoveNum = 0;
   private int MkuohaoNum = 0;
   private String[] Moves;
   private int[][] MoveKH;
   /**
    * Bracket stack for the move list. It holds at most 15 open brackets, and Mtop is -1 when it is
    * empty.
    */
   private int[] Mkuohaozhan = new int[15];
   private int Mtop;
   private int FormulaNum = 0;
   private int FkuohaoNum = 0;
   private String[] Formula;
   private int[][] FormulaBS;
   private int[][] FormulaKH;
   private int[] Fkuohaozhan = new int[15];
   private int Ftop;
   private int MoveIndex;
   private int FormulaIndex;
   private int Fkhindex;
   private int Mkhindex;
   private int Fhao;
   private int DYgongshi;
   private int moweiweizhi;
   private int chshiweizhi;
   private boolean animating;
   private Thread animThread = null;
   private int moveDir;
   private boolean moveOne;
   private boolean moveAnimated;
   private boolean dragging;
   private boolean mirrored;
   private boolean interrupted;
   private boolean restarted;
   private boolean doFormula;
   private boolean endflag;
   private boolean FormulaDir;
   private int xianshi;
   private boolean Formulaend;
   private int olddir;

   // draws the formula page markers and scroll arrows at the right edge
   public void xianshigongshiye(Graphics g)
   {
        g.setColor(Color.black);
        if( DYgongshi == 0 ) drawString(g, "[\u25c7]", width - 30, textHeight);
        else drawString(g, "[\u25a0]", width - 30, textHeight);
        if( moweiweizhi > chshiweizhi ) drawString(g, " \u2190 ", width - 30, 2 * textHeight);
        if( gongshiye > 0 ) drawString(g, " \u25b2 ", width - 30, 3 * textHeight);
        if( FormulaNum > 0 )
        {
            int lines = this.lines;
            // The last page shows only the remaining formulas. For example, with lines 5,
            // FormulaNum 12 and gongshiye 2, it shows [11] and [12] and no down arrow.
            if( (gongshiye + 1) * this.lines >= FormulaNum ) lines = FormulaNum - gongshiye * this.lines;
            for( int i = 0; i < lines; i++ )
            {
                drawString(g, "[" + (gongshiye * this.lines + i + 1) + "]", width - 30, (i + 4) * textHeight);
            }
        }
        // The down arrow appears only when formulas exist beyond this page.
        if( (gongshiye + 1) * this.lines < FormulaNum ) drawString(g, " \u25bc ", width - 30, (this.lines + 4) * textHeight);
   }

   public void repaint()
   {
    // Painting happens at once on the calling thread, and only when kxflag is 1.
    if( kxflag == 1 ) paint(getGraphics());
   }


   public void update(Graphics g)
   {
        // The background is not cleared first; paint draws over the whole area.
        if( kxflag == 1 ) paint(g);
   }


   public void start()
   {
   }

   public void stop()
   {
   }


   /**
    * The pause waits on the animThread monitor, which the wait releases. A notify from another
    * thread can therefore cut the pause short.
    */
   private void sleep(int ms)
   {
        synchronized( animThread ) {
        try { animThread.wait(ms); } catch( InterruptedException e ) { interrupted = true; }
    }
   }


   /**
    * The animation thread. It waits on the animThread monitor and wakes on each notify. When
    * restarted is set it notifies back first, as a handshake with the thread that restarts it. A
    * wait interrupted here ends the thread. An interrupted sleep sets interrupted, so the loop
    * ends after the current pass.
    */
   public void run()
   {
        synchronized( animThread )
        {
            interrupted = false;
            while( true )
            {
                if( restarted ) animThread.notify();
                try { animThread.wait(); } catch( InterruptedException e ) { break; }
                if( !restarted )
                {
                    int i = 0;
                    animating = true;
                    drawButtons = true;
                    while( moveAnimated )
                    {
                        // With moveOne the pass below runs once, so one button press steps a
                        // single element.
                        if( moveOne ) moveAnimated = false;

                  if( doFormula ) {                     //正在执行公式
                            Formulaend = true;
                            if( moveDir == 1 ) {        //正向
                    // Each FormulaKH row is {start index, end index, repeat count, remaining}.
                    // Entering a bracket with remaining 0 loads the count and pushes it. A bracket
                    // re-entered by a jump back keeps its counter.
                    while( FormulaIndex == FormulaKH[Fkhindex][0] ) {//当前公式动画字符位置等于左括号位置
                       if(FormulaKH[Fkhindex][3]==0){
                              FormulaKH[Fkhindex][3] = FormulaKH[Fkhindex][2];  //次数
                              Fkuohaozhan[++Ftop] = Fkhindex;    //Ftop从-1开始
                          }
                          Fkhindex++;
                      }
                     if( moveFlag == 0 ) {
                            drawShuoming();
                            drawFormula();
                        }
                        doMove(Formula[FormulaIndex]);
                    if( moveFlag == 0 ) sleep(33);
                            FormulaIndex++;
                        // At a bracket end the remaining count drops by one and play jumps back to
                        // its start while it stays above 0. For count 2 over [3,5) the steps run
                        // 3,4,3,4, then 5.
                        while( Ftop >= 0 && FormulaIndex == FormulaKH[(int)Fkuohaozhan[Ftop]][1] ) {//到期
                              if( --FormulaKH[(int)Fkuohaozhan[Ftop]][3] > 0 ) {//次数
                                FormulaIndex = FormulaKH[(int)Fkuohaozhan[Ftop]][0];
                                Fkhindex = Fkuohaozhan[Ftop];
                            break;
                              } else {
                              Ftop--;
                              }
                          }

                          // FormulaBS row Fhao holds {first element, first bracket} of that
                          // formula, and row Fhao+1 marks where it ends. FormulaBS therefore needs
                          // FormulaNum+1 rows.
                          if(FormulaIndex >= FormulaBS[Fhao + 1][0]) { //正向结束
                              doFormula = false;
                          if(!FormulaDir) moveDir = -moveDir;
                      }
                  }
                  else {//反向
                    // Backward play mirrors forward play. At a bracket start the counter climbs,
                    // and play jumps to the bracket end until the counter reaches the repeat
                    // count. Then the counter resets to 0 and the bracket is popped.
                    while( Ftop >=0 && FormulaIndex == FormulaKH[(int)Fkuohaozhan[Ftop]][0] ) {//括号内第一个字符
                            FormulaKH[(int)Fkuohaozhan[Ftop]][3]++; //次数大于0,小于该括号次数2
                            if( FormulaKH[(int)Fkuohaozhan[Ftop]][3] < FormulaKH[(int)Fkuohaozhan[Ftop]][2] ) {
                         Fkhindex = Fkuohaozhan[Ftop];
                         FormulaIndex = FormulaKH[(int)Fkuohaozhan[Ftop]][1];
                            break;
                            } else {
                          FormulaKH[(int)Fkuohaozhan[Ftop]][3] = 0;
                            Fkhindex = Fkuohaozhan[Ftop];
                              Ftop--;
                          }
                  }

                  if( FormulaIndex <= FormulaBS[Fhao][0] ) {          //反向结束
                        doFormula = false;
                        if(!FormulaDir) moveDir = -moveDir;
                  }

                  if( doFormula ) {
                    // Backward play enters a bracket from its end, so brackets ending at the
                    // current index with counter 0 are pushed. Only brackets from the innermost
                    // open one onward are scanned.
                    for( i = Ftop < 0 ? FormulaBS[Fhao][1] : Fkuohaozhan[Ftop]; i < FormulaBS[Fhao + 1][1]; i++ ) {
                        if( FormulaIndex == FormulaKH[i][1] && FormulaKH[i][3] == 0 ) {
                            Fkuohaozhan[++Ftop] = i;
                        }
                    }
                            // In backward play the element before the index is the one played, so
                            // the index drops first.
                            FormulaIndex--;
                  if( FormulaIndex >= 0 ) {
                if( moveFlag == 0 ) {
                            drawShuoming();
                            drawFormula();
                        }
                            doMove(Formula[FormulaIndex]);
                if( moveFlag == 0 ) sleep(33);
                  }
              }
                  }
                  } else if( moveDir != 1 ) {
                    while( Mtop >= 0 && MoveIndex == MoveKH[(int)Mkuohaozhan[Mtop]][0] ) {
                        MoveKH[(int)Mkuohaozhan[Mtop]][3]++;
                        if( MoveKH[(int)Mkuohaozhan[Mtop]][3] < MoveKH[(int)Mkuohaozhan[Mtop]][2] ) {
                            MoveIndex = MoveKH[(int)Mkuohaozhan[Mtop]][1];
                            Mkhindex = Mkuohaozhan[Mtop];
                            break;
                        } else {
                            MoveKH[(int)Mkuohaozhan[Mtop]][3] = 0;
                    Mkhindex = Mkuohaozhan[Mtop];
                    Mtop--;
                        }
                    }
                    endflag = false;
                    if( MoveIndex <= 0 )
                    {
                        MoveIndex = 0;
                        moveAnimated = false;
                        endflag = true;
                    }
                    if( !endflag ) {
                      // Only brackets after the innermost open one can be entered next. The scan
                      // includes MkuohaoNum itself.
                      for( i = Mtop < 0 ? 0 : Mkuohaozhan[Mtop] + 1; i <= MkuohaoNum; i++ ) {
                        if( MoveIndex == MoveKH[i][1] ) {
                            Mkuohaozhan[++Mtop] = i;
                        }
                    }
                    MoveIndex--;
                    if( MoveIndex >= 0 ) {
                      if( moveFlag == 0 ) {
                            drawShuoming();
                            drawMove();
                        }
                        // A token such as "[12]'" calls formula 12. The digits are read, one
                        // closing character is skipped, and a following quote marks the inverse. A
                        // number outside 1..FormulaNum is ignored.
                        if( Moves[MoveIndex].charAt(0) == '[' ) {
                            i = 1;
                          int formnum = 0;
                          while( i < Moves[MoveIndex].length() && Moves[MoveIndex].charAt(i) >= '0' && Moves[MoveIndex].charAt(i) <= '9' ) {
                                formnum = formnum * 10 + Moves[MoveIndex].charAt(i++) - '0';
                            }
                            if( i < Moves[MoveIndex].length() ) i++;
                            if( i < Moves[MoveIndex].length() ) {
                          FormulaDir = true ;
                          if( Moves[MoveIndex].charAt(i) == '\'' ) FormulaDir = false ;
                        }
                            if( formnum > 0 && formnum <= FormulaNum ) {
                          Fhao = formnum - 1;
                          doFormula = true;
                          Ftop = -1;
                          // Backward play runs a plain call from the formula's end. An inverse
                          // call starts at the formula's start and flips moveDir. Either way an
                          // inverse plays opposite to the current direction, and moveDir flips
                          // back when the formula ends.
                          if( FormulaDir ) {
                              Fkhindex = FormulaBS[Fhao + 1][1];
                              FormulaIndex = FormulaBS[Fhao + 1][0];
                          } else {
                              Fkhindex = FormulaBS[Fhao][1];
                              FormulaIndex = FormulaBS[Fhao][0];
                              moveDir = -moveDir;
                          }
                          // Repeat counters are cleared so earlier runs of this formula leave no
                          // state.
                          for( i = 0; i < FkuohaoNum; i++ ) FormulaKH[i][3] = 0;
                        }
                        } else {
                      if( moveFlag == 0 ) sleep(33);
                            doMove(Moves[MoveIndex]);
                        }
                    }
                    }
                  }
                  else {
                    // Formulaend is still true on the pass after a formula finishes. That pass
                    // skips the call token, which was already expanded, and only advances
                    // MoveIndex.
                    if( !Formulaend ) {
                      while( MoveIndex == MoveKH[(int)Mkhindex][0] ) {
                            if( MoveKH[(int)Mkhindex][3] == 0 ) {
                              MoveKH[(int)Mkhindex][3] = MoveKH[(int)Mkhindex][2];
                              Mkuohaozhan[++Mtop] = Mkhindex;
                          }
                          Mkhindex++;
                      }
                    if( moveFlag == 0 ) {
                        drawShuoming();
                        drawMove();
                    }
                    if( Moves[MoveIndex].charAt(0) == '[' ) {
                        i = 1;
                      int formnum = 0;
                      while( i < Moves[MoveIndex].length() && Moves[MoveIndex].charAt(i) >= '0' && Moves[MoveIndex].charAt(i) <= '9' ) {
                            formnum = formnum * 10 + Moves[MoveIndex].charAt(i++) - '0';
                        }
                        if( i < Moves[MoveIndex].length() ) i++;
                        if( i < Moves[MoveIndex].length() ) {
                            FormulaDir = true ;
                            if( Moves[MoveIndex].charAt(i) == '\'' ) FormulaDir = false ;
                        }
                        if( formnum > 0 && formnum <= FormulaNum ) {
                            Ftop = -1;
                            Fhao = formnum - 1;
                            doFormula = true;
                          // Forward play runs a plain call from the formula's start. An inverse
                          // call starts at its end with moveDir flipped.
                          if( FormulaDir ) {
                              Fkhindex = FormulaBS[Fhao][1];
                              FormulaIndex = FormulaBS[Fhao][0];
                          } else {
                              moveDir = -moveDir;
                              Fkhindex = FormulaBS[Fhao + 1][1];
                              FormulaIndex = FormulaBS[Fhao + 1][0];
                          }
                          for( i = 0; i < FkuohaoNum; i++ ) FormulaKH[i][3] = 0;
                        }
                    } else {
                      // Drawing and the pause happen only while moveFlag is 0. Otherwise elements
                      // are applied without delay.
                      if( moveFlag == 0 ) sleep(33);
                        doMove(Moves[MoveIndex]);
                    }

                    }
                    Formulaend = false;
                    if( !doFormula ) {
                        MoveIndex++;
                        while( Mtop >=0 && MoveIndex == MoveKH[(int)Mkuohaozhan[Mtop]][1] ) {
                            if( --MoveKH[(int)Mkuohaozhan[Mtop]][3] > 0 ) {
                                MoveIndex = MoveKH[(int)Mkuohaozhan[Mtop]][0];
                                Mkhindex = Mkuohaozhan[Mtop];
                                break;
                            } else {
                                Mtop--;
                            }
                        }
                        endflag = false;
                        if( MoveIndex >= MoveNum )
                        {
                            moveAnimated = false;
                            endflag = true;
                        }
                    }
                  }
                        if( !moveAnimated )
                        {

                    moveFlag = 0;
                            animating = false;
                            buttonPressed = -1;

                            // The highlight is cleared only when playback reached an end, not when
                            // it was stopped or stepped once.
                            if( endflag) {
                                hlflag = false;
                            }

                            repaint();
                        }
                    }

                }
                if( interrupted ) break;
            }
        }
  }


   public void mouseExited(MouseEvent event)
   {
        event.consume();
   }



   public void mouseEntered(MouseEvent event)
   {
        event.consume();
   }



   public void mouseReleased(MouseEvent event)
   {
        dragging = false;
        if( pushed )
        {
            pushed = false;
            drawButtons = true;
            // After a clear, the released button loses its highlight. An animation button keeps
            // buttonPressed until run ends the animation.
            if( xianshi==1 ) buttonPressed = -1;
            drawButtons(getGraphics());
        }
        event.consume();
   }

   static int shiftkey, controlkey, altkey;

    // animation mode started by each button; -1 for buttons handled without animation
   private static final int[] buttonAction ={
                -1,       3,        1,         -1,
                0,        2,       4,        -1};


   /**
    * Clicks open the buttons and drags rotate the view. selectButton must return an index inside
    * buttonAction, or -1 for a press outside the buttons.
    */
   public void mousePressed(MouseEvent event)
   {
  prevx = event.getX();
  prevy = event.getY();

        dragging = true;
        lastDragX = lastX = event.getX();
        lastDragY = lastY = event.getY();
        buttonPressed = selectButton(lastX, lastY);
  xianshi = 0;
        if( buttonPressed >= 0 )    // normal button
       {
            pushed = true;
      dragging = false;

      // Buttons 0, 3 and 7 have no action in buttonAction and are handled here. Every other button
      // starts the animation mode listed for it.
      if( buttonPressed == 3 )         // toggle mirroring, or stop a running animation
      {
                if( !animating ) mirrored = !mirrored;
                else stopAnimation();
                drawButtons = true;
                drawButtons(getGraphics());
          }
            else if( buttonPressed == 0 )    // clear and repaint everything
            {
                stopAnimation();
                clear();
    // A clear restores the initial playback direction.
    olddir = 1;
    drawButtons = true;
    repaint();
    xianshi = 1;
      }
            else if( buttonPressed == 7 )    // clear and redraw the buttons only
            {
                stopAnimation();
                clear();
    drawButtons = true;
    drawButtons(getGraphics());
    xianshi = 1;
            }
      else
            {
                drawButtons = true;
                drawButtons(getGraphics());
                startAnimation(buttonAction[buttonPressed]);
            }
        }

       event.consume();
   }


   public void mouseDragged(MouseEvent event)
   {
        if( !animating )
        {
         int x = event.getX();
      int y = event.getY();
            if( pushed )
            {
    return;
            }

            if( dragging )
      {

      // Rotation starts only for drags that begin inside the drawing band below the buttons.
      if( prevy > top && prevy < height + top ) {
     // The painted flag skips drag events that arrive while the previous redraw is still running.
     if( painted ) {
    painted = false;
    // Dragging across the full width turns the view 360 degrees. At width 400, a 100-pixel move
    // gives 90 degrees.
    double angleX = (y - prevy) * (360.0 / getSize().width);     // x and y rotation angles
    double angleY = (prevx - x) * (360.0 / getSize().height);    // in portal coordinates
    SpinX(angleX);      // rotate in the x direction
    SpinY(angleY);      // and in the y direction
    Graphics g = getGraphics();
                xianshimq(g);
                drawButtons(g);
    painted = true;
      }
    }
            }
    // The last position is stored even when no redraw happened, so angles follow the pointer's
    // step-by-step motion.
    prevx = x;
    prevy = y;
        }
        event.consume();
   }

}
