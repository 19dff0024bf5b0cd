/*
 * Shows a full-screen summary of five stored best times with their dates and their sum, and lets
 * the user wipe every stored time. A render thread, started in onResume, loops while running is
 * true and locks the SurfaceView canvas on each pass. While seqnum is 10000, each pass rereads the
 * private files and redraws the screen. The touch handler runs on the UI thread and talks to the
 * render thread only through the volatile seqnum: setting it to 1 makes the next pass write 0 to
 * every time file and a zeroed date to every date file, then return to 10000. Pausing, or leaving
 * through the corner button, ends the whole process.
 */
package com.garvolio.japanp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

public class Totals extends Activity {
	
	public int tempx=100;
	public int tempy=0;
	private static final String TAG = null;
	private Calendar c;
	private int h;
	private int m;
	private int sec;
	private int dy;
	private int mon;
	private int yr;
	private String hi;
	private String mi;
	private String yri;
	private String moni;
	private String dyi;
	private String seci;
	public int alfnum =1;
	public int activnm =1;
	/**
	 * Screen mode flag: 10000 means show the stored totals and 1 means the top-left corner asked
	 * for a reset. The render thread checks it once per frame. It is volatile because the touch
	 * handler writes it from the UI thread.
	 */
	public volatile int seqnum =10000;

	public float myx;
	public float myy;
	/**
	 * Rebuilt from zero on every display frame as the sum, in milliseconds, of the slot values
	 * that parsed. A missing or non-numeric file adds nothing.
	 */
	public long alltime;//total tet time
	public long i=0;
	public int boxx;
	long boxnum=1;
    FastRenderView renderView;
    
    /**
     * Holds the millisecond value of the slot being read. It is set back to 0 before each slot.
     */
    public long LastTime;//last game time
    /**
     * In this class it is only ever 0, and that is written as the text "0" to every time file
     * during a reset.
     */
    public long timeDiff;//old last time
    public long beginTime;
    public long timeDiv;
    public long times;
    /**
     * Ten pairs of private file names. In each pair the first name stores a best time in
     * milliseconds as decimal text and the second stores a date string. The display reads the
     * first five pairs; the reset overwrites all ten.
     */
    private static final String filename1="p1_oldTime.txt";
    private static final String filename2="p1_oldDate.txt";
    private static final String filename3="ph1_oldTime.txt";
    private static final String filename4="ph1_oldDate.txt";	
    private static final String filename5="ph2_oldTime.txt";
	private static final String filename6="ph2_oldDate.txt";
	private static final String filename7="pk1_oldTime.txt";
	private static final String filename8="pk1_oldDate.txt";
	private static final String filename9="pk2_oldTime.txt";
	private static final String filename10="pk2_oldDate.txt";
	private static final String filename11="r1_oldTime.txt";
	private static final String filename12="r1_oldDate.txt";
    private static final String filename13="rh1_oldTime.txt";
	private static final String filename14="rh1_oldDate.txt";	
	private static final String filename15="rh2_oldTime.txt";
	private static final String filename16="rh2_oldDate.txt";
	private static final String filename17="rk1_oldTime.txt";
	private static final String filename18="rk1_oldDate.txt";
	private static final String filename19="rk2_oldTime.txt";
	private static final String filename20="rk2_oldDate.txt";
		
       /**
        * Static scratch strings holding the text last read from a file. They are only assigned
        * inside the read loops, so an empty file leaves the earlier text in place.
        */
       public static String rout;   
       public static String routimes;  
       public String time;
       /**
        * Date text read for the current slot. During a reset it holds the zeroed date that is
        * written to every date file.
        */
       private String routi;
	   public String begintimes;

   	/**
   	 * The title bar is removed before setContentView because window features must be requested
   	 * before content is set. The render view is built here, but its thread only starts in
   	 * onResume.
   	 */
   	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
		WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		renderView = new FastRenderView(this);
		setContentView(renderView);
	}

	protected void onResume() {
		super.onResume();

		// Starts a new render thread on every resume.
		renderView.resume();
	}
	protected void onPause() {
		super.onPause();
		// Stops drawing; pause below also ends the process.
		renderView.pause();
	}

	/**
	 * Draws from its own thread instead of through onDraw. running is volatile so that pause, on
	 * the UI thread, can stop the loop.
	 */
	class FastRenderView extends SurfaceView implements Runnable {
		Thread renderThread = null;
		SurfaceHolder holder;
		volatile boolean running = false;
		

		public FastRenderView(Context context) {
			super(context);
			holder = getHolder();

		}

		/**
		 * Each call creates a fresh Thread, which the next pause joins.
		 */
		public void resume() {
			running = true;
			renderThread = new Thread(this);
			renderThread.start();
		}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction() ==  MotionEvent.ACTION_DOWN) {
				myx= event.getX();
		        myy= event.getY();
		        //top right corner: back to the menu
		        if ((event.getX())> 470 && event.getY()<50){
		        	// Opens the menu, finishes this activity, then ends the process with
		        	// System.exit, so nothing after these calls runs.
		        	Intent i = new Intent(Totals.this, SurfaceMenu.class);
		        	startActivity(i);
		        	finish();
		        	System.exit(0);
		        }
		        //top left corner: reset all stored times
		        if ((event.getX())< 164 && event.getY()<50){
		        	// Only flags the reset; the file writes happen on the render thread during its
		        	// next pass.
		        	seqnum=1;
		        }
		    }
	    //motion  
		if(event.getAction() ==  MotionEvent.ACTION_MOVE) {
				myx= event.getX();
		        myy= event.getY();
		        if ((event.getX())> 470 && event.getY()<50){
		        	Intent i = new Intent(Totals.this, SurfaceMenu.class);
		        	startActivity(i);
		        	finish();
		        	System.exit(0);
		        }
		        if ((event.getX())< 164 && event.getY()<50){
		        	seqnum=1;
		        }
		    }
		// Lifting the finger does nothing.
		if(event.getAction()  ==  MotionEvent.ACTION_UP ) {
		}
        return true;
		}
		/**
		 * Each pass locks the canvas, draws one of the two screens and posts it. While the surface
		 * is not yet valid, the loop spins straight back without sleeping.
		 */
		public void run(){
			while(running) {
				if(!holder.getSurface().isValid())
					continue;

				Canvas canvas = holder.lockCanvas();
				// Four white monospace paints, rebuilt every frame: size 130 for the large second
				// values, 80 for the total heading, 24 for slot labels and dates, and 21 for the
				// footnotes and the DONE count.
				Paint textPaint = new Paint();
				textPaint.setTypeface(Typeface.MONOSPACE);
				textPaint.setTextSize(130);
				textPaint.setColor(Color.WHITE);
				Paint textPaintHead = new Paint();
				textPaintHead.setTypeface(Typeface.MONOSPACE);
				textPaintHead.setTextSize(21);
				textPaintHead.setColor(Color.WHITE);
				Paint textPaintSm = new Paint();
				textPaintSm.setTypeface(Typeface.MONOSPACE);
				textPaintSm.setTextSize(24);
				textPaintSm.setColor(Color.WHITE);
				Paint textPaintTotal = new Paint();
				textPaintTotal.setTypeface(Typeface.MONOSPACE);
				textPaintTotal.setTextSize(80);
				textPaintTotal.setColor(Color.WHITE);
				// Display screen. Everything is reread from storage on every pass, so a file
				// written elsewhere appears on the next frame.
				if(seqnum == 10000){

				canvas.drawColor(Color.BLACK);
				// The background image is decoded on every frame and drawn from the top-left
				// corner.
				Bitmap background = BitmapFactory.decodeResource(getResources(),
				R.drawable.totals);
				canvas.drawBitmap(background,0,0,null);
				alltime=0;
				LastTime=0;
				
				// Slot 1: the file's bytes become characters one by one, and the text is parsed as
				// a long millisecond value. For example, the text 12345 gives LastTime 12345,
				// drawn as 12.345. A missing file or non-numeric text throws, the empty catch
				// swallows it, and neither label nor value is drawn, leaving alltime unchanged.
				try {
					FileInputStream fis = openFileInput(filename1);
					int c;
					String temp = "";
					while ((c = fis.read()) != -1) {
					temp = temp + Character.toString((char)c);
					rout=temp;
					}
					fis.close();
			    LastTime=Long.valueOf(rout);
				alltime=alltime+LastTime;
			    // Slots are 150 pixels apart. For slot k from 0 to 4, the label baseline is 152 +
			    // 150·k and the value baseline is 275 + 150·k.
			    canvas.drawText("Print-1",0, 152, textPaintSm);
			    canvas.drawText(""+LastTime/1000f,0, 275, textPaint);
				} catch (Exception e) {
				}
			
				try {
					// The date is drawn at x 150 on the label's baseline, even when that slot's
					// time file failed to read.
					FileInputStream fs = openFileInput(filename2);
					int as;
					String tempOld = "";
					while ((as = fs.read()) != -1) {
					tempOld = tempOld + Character.toString((char)as);
					routi=tempOld;
					}
					fs.close();

					canvas.drawText(" "+routi,150, 152, textPaintSm);
				} catch (Exception e) {
				}
				// Slots 2 to 5 repeat the same read, parse and draw steps with the next file pair,
				// each starting from LastTime 0.
				try {
				LastTime=0;
				FileInputStream fss = openFileInput(filename3);
					int ass;
					String tempOlds = "";
					while ((ass = fss.read()) != -1) {
					tempOlds = tempOlds + Character.toString((char)ass);
					rout=tempOlds;
					}
					fss.close();
					LastTime=Long.valueOf(rout);
					alltime=alltime+LastTime;
					canvas.drawText("Print-2",0,302, textPaintSm);
					canvas.drawText(""+LastTime/1000f,0, 425, textPaint);
				} catch (Exception e) {
				}
				try {
						FileInputStream fi = openFileInput(filename4);
						int ai;
						String tempo = "";
						while ((ai = fi.read()) != -1) {
						tempo = tempo + Character.toString((char)ai);
						routi=tempo;
						}
						fi.close();
						canvas.drawText(" "+routi,150, 302, textPaintSm);
					} catch (Exception e) {
					}
				try {
                LastTime=0;
                try {
						FileInputStream f = openFileInput(filename5);
						int a;
						String temp2 = "";
						while ((a = f.read()) != -1) {
						temp2 = temp2 + Character.toString((char)a);
						rout=temp2;
						}
						f.close();
						LastTime=Long.valueOf(rout);
						alltime=alltime+LastTime;
						canvas.drawText("Print-3",0, 452, textPaintSm);
				        canvas.drawText(""+LastTime/1000f,0, 575, textPaint);
					} catch (Exception e) {
					}
                } catch (Exception e) {
                }
				try {
						FileInputStream fa = openFileInput(filename6);
						int aa;
						String temp4 = "";
						while ((aa = fa.read()) != -1) {
						temp4 = temp4 + Character.toString((char)aa);
						routi=temp4;
						}
						fa.close();
						
						canvas.drawText(" "+routi,150,452, textPaintSm);
					} catch (Exception e) {
					}
				
                LastTime=0;
				
					try {
						FileInputStream fp = openFileInput(filename7);
						int ap;
						String tempP = "";
						while ((ap = fp.read()) != -1) {
						tempP = tempP + Character.toString((char)ap);
						rout=tempP;
						}
						fp.close();
						LastTime=Long.valueOf(rout);
						alltime=alltime+LastTime;
						 canvas.drawText("Print-4",0, 602, textPaintSm);
					     canvas.drawText(""+LastTime/1000f,0, 725, textPaint);
					} catch (Exception e) {
					}
			
				try {
						FileInputStream fo = openFileInput(filename8);
						int ao;
						String tempo3 = "";
						while ((ao = fo.read()) != -1) {
						tempo3 = tempo3 + Character.toString((char)ao);
						routi=tempo3;
						}
						fo.close();
						canvas.drawText(" "+routi,150, 602, textPaintSm);
					} catch (Exception e) {
					}
				try{
                LastTime=0;
				FileInputStream fm = openFileInput(filename9);
				int am;
				String temp5 = "";
				while ((am = fm.read()) != -1) {
				temp5 = temp5 + Character.toString((char)am);
				rout=temp5;
				}
				fm.close();
				LastTime=Long.valueOf(rout);
				alltime=alltime+LastTime;
				canvas.drawText("Print-5",0, 752, textPaintSm);
			    canvas.drawText(""+LastTime/1000f,0, 875, textPaint);
				} catch (Exception e) {
				}
			
				try {
						FileInputStream fu = openFileInput(filename10);
						int au;
						String tempo5 = "";
						while ((au = fu.read()) != -1) {
						tempo5 = tempo5 + Character.toString((char)au);
						routi=tempo5;
						}
						fu.close();
						canvas.drawText(" "+routi,150, 752, textPaintSm);
					} catch (Exception e) {
					}
				
                //Total:
				canvas.drawText("China-1 Total",0, 960, textPaintTotal);
			    // The total is the millisecond sum shown in seconds; for example, 12345 and 20000
			    // give 32.345.
			    canvas.drawText(""+alltime/1000f,0, 1075, textPaint);
			    canvas.drawText("These are fastest times,",0,1125, textPaintHead); 
				canvas.drawText("not the last/latest times.",0,1150, textPaintHead); 
					try {
						// Reads a completion count and draws it as "N DONE" between the total and
						// the footnotes.
						FileInputStream fis = openFileInput("p1_times.txt");
						int c;
						String temp = "";
						while ((c = fis.read()) != -1) {
						temp = temp + Character.toString((char)c);
						routimes=temp;
						 
						}
						fis.close();
					Log.d(TAG, "old count file successfully read" + routimes); 
					times=Long.valueOf(routimes);
			        canvas.drawText(times+" DONE",0,1100,textPaintHead);
				
					} catch (Exception e) {
						// A missing or non-numeric count file shows 0 DONE instead.
						Log.e(TAG, "Error reading old timefile:" + routimes);
						times=0;
						canvas.drawText(times+" DONE",0,1100,textPaintHead);
					}}
				//totals refresh
				if(seqnum==1){
				// seqnum goes back to 10000 first, so the following pass redraws the display with
				// the freshly zeroed values.
				seqnum=10000;
				canvas.drawColor(Color.BLACK);
	   		    timeDiff=0;// resets time diff
				// Each time file receives the text 0, which the display then parses as 0 ms and
				// draws as 0.0.
				rout=Long.toString(timeDiff);
				try {
					// MODE_PRIVATE replaces the file's whole content rather than appending to it.
					FileOutputStream fis = openFileOutput(filename1, MODE_PRIVATE);
					fis.write(rout.getBytes());
					fis.close();
					Log.d(TAG, "File successfully saved");

				} catch (Exception e) {
					Log.e(TAG, "Still error saving file:");
				}
	   		 	c = Calendar.getInstance(); 
				h = c.get(Calendar.HOUR_OF_DAY);
				m = c.get(Calendar.MINUTE);
				yr = c.get(Calendar.YEAR);
				mon = c.get(Calendar.MONTH);
				dy = c.get(Calendar.DAY_OF_MONTH);
				sec = c.get(Calendar.SECOND);			
				
				
				try {
						// Every part of the date is built from 0, so the date text is 0/0/0 0:0:0.
						// This is what the display later shows beside each zeroed time.
						hi = Integer.toString(0);
						mi = Integer.toString(0);
						yri = Integer.toString(0);
						moni = Integer.toString(0);
						dyi = Integer.toString(0);
						seci = Integer.toString(0);
						routi=moni+"/"+dyi+"/"+yri+" "+hi+":"+mi+":"+seci;
						FileOutputStream fi = openFileOutput(filename2, MODE_PRIVATE);
						fi.write(routi.getBytes());
						fi.close();
						
						Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
						Log.d(TAG, "old time File successfully saved");
					} catch (Exception e) {
						Log.e(TAG, "Still error saving old time file:");
					}
				
			    timeDiff=0;// resets time diff
				rout=Long.toString(timeDiff);
				try {
				FileOutputStream fis = openFileOutput(filename3, MODE_PRIVATE);
				fis.write(rout.getBytes());
				fis.close();
				Log.d(TAG, "File successfully saved");
				} catch (Exception e) {
				Log.e(TAG, "Still error saving file:");
				}
				
				// The same routi is reused for every remaining date file, so all ten hold
				// identical text.
				try {
					FileOutputStream fi = openFileOutput(filename4, MODE_PRIVATE);
					fi.write(routi.getBytes());
					fi.close();
					Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
					Log.d(TAG, "old time File successfully saved");
				} catch (Exception e) {
					Log.e(TAG, "Still error saving old time file:");
				}
				    timeDiff=0;// resets time diff
					rout=Long.toString(timeDiff);
					try {
					FileOutputStream fis = openFileOutput(filename5, MODE_PRIVATE);
					fis.write(rout.getBytes());
					fis.close();
					Log.d(TAG, "File successfully saved");
					} catch (Exception e) {
					Log.e(TAG, "Still error saving file:");
					}
					
					try {
						FileOutputStream fi = openFileOutput(filename6, MODE_PRIVATE);
						fi.write(routi.getBytes());
						fi.close();
						Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
						Log.d(TAG, "old time File successfully saved");
					} catch (Exception e) {
						Log.e(TAG, "Still error saving old time file:");
					}
					    timeDiff=0;// resets time diff
						rout=Long.toString(timeDiff);
						try {
						FileOutputStream fis = openFileOutput(filename7, MODE_PRIVATE);
						fis.write(rout.getBytes());
						fis.close();
						Log.d(TAG, "File successfully saved");
						} catch (Exception e) {
						Log.e(TAG, "Still error saving file:");
						}
						
						try {
							FileOutputStream fi = openFileOutput(filename8, MODE_PRIVATE);
							fi.write(routi.getBytes());
							fi.close();
							Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
							Log.d(TAG, "old time File successfully saved");
						} catch (Exception e) {
							Log.e(TAG, "Still error saving old time file:");
						}
						    timeDiff=0;// resets time diff
							rout=Long.toString(timeDiff);
							try {
							FileOutputStream fis = openFileOutput(filename9, MODE_PRIVATE);
							fis.write(rout.getBytes());
							fis.close();
							Log.d(TAG, "File successfully saved");
							} catch (Exception e) {
							Log.e(TAG, "Still error saving file:");
							}
							
						try {
						FileOutputStream fi = openFileOutput(filename10, MODE_PRIVATE);
						fi.write(routi.getBytes());
						fi.close();
						Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
						Log.d(TAG, "old time File successfully saved");
						} catch (Exception e) {
						Log.e(TAG, "Still error saving old time file:");
						}
						    // Pairs 6 to 10 are cleared the same way, although this screen never
						    // reads them.
						    timeDiff=0;// resets time diff
							rout=Long.toString(timeDiff);
							try {
							FileOutputStream fis = openFileOutput(filename11, MODE_PRIVATE);
							fis.write(rout.getBytes());
							fis.close();
							Log.d(TAG, "File successfully saved");
							} catch (Exception e) {
							Log.e(TAG, "Still error saving file:");
							}
							
							try {
							FileOutputStream fi = openFileOutput(filename12, MODE_PRIVATE);
							fi.write(routi.getBytes());
							fi.close();
							Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
							Log.d(TAG, "old time File successfully saved");
							} catch (Exception e) {
							Log.e(TAG, "Still error saving old time file:");
							}
								    timeDiff=0;// resets time diff
									rout=Long.toString(timeDiff);
									try {
									FileOutputStream fis = openFileOutput(filename13, MODE_PRIVATE);
									fis.write(rout.getBytes());
									fis.close();
									Log.d(TAG, "File successfully saved");
									} catch (Exception e) {
									Log.e(TAG, "Still error saving file:");
									}
									
									try {
									FileOutputStream fi = openFileOutput(filename14, MODE_PRIVATE);
									fi.write(routi.getBytes());
									fi.close();
									Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
									Log.d(TAG, "old time File successfully saved");
									} catch (Exception e) {
									Log.e(TAG, "Still error saving old time file:");
									}
										    timeDiff=0;// resets time diff
											rout=Long.toString(timeDiff);
											try {
											FileOutputStream fis = openFileOutput(filename15, MODE_PRIVATE);
											fis.write(rout.getBytes());
											fis.close();
											Log.d(TAG, "File successfully saved");
											} catch (Exception e) {
											Log.e(TAG, "Still error saving file:");
											}
											
											try {
											FileOutputStream fi = openFileOutput(filename16, MODE_PRIVATE);
											fi.write(routi.getBytes());
											fi.close();
											Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
											Log.d(TAG, "old time File successfully saved");
											} catch (Exception e) {
											Log.e(TAG, "Still error saving old time file:");
											}
												    timeDiff=0;// resets time diff
													rout=Long.toString(timeDiff);
													try {
													FileOutputStream fis = openFileOutput(filename17, MODE_PRIVATE);
													fis.write(rout.getBytes());
													fis.close();
													Log.d(TAG, "File successfully saved");
													} catch (Exception e) {
													Log.e(TAG, "Still error saving file:");
													}
													
													try {
													FileOutputStream fi = openFileOutput(filename18, MODE_PRIVATE);
													fi.write(routi.getBytes());
													fi.close();
													Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
													Log.d(TAG, "old time File successfully saved");
													} catch (Exception e) {
													Log.e(TAG, "Still error saving old time file:");
													}
														    timeDiff=0;// resets time diff
															rout=Long.toString(timeDiff);
															try {
															FileOutputStream fis = openFileOutput(filename19, MODE_PRIVATE);
															fis.write(rout.getBytes());
															fis.close();
															Log.d(TAG, "File successfully saved");
															} catch (Exception e) {
															Log.e(TAG, "Still error saving file:");
															}
															
															try {
															FileOutputStream fi = openFileOutput(filename20, MODE_PRIVATE);
															fi.write(routi.getBytes());
															fi.close();
															Log.d(TAG, "mmmmmmmmmmmmmmmmmmmmmm" + routi);
															Log.d(TAG, "old time File successfully saved");
															} catch (Exception e) {
															Log.e(TAG, "Still error saving old time file:");
															}
				}
				// Posted after either branch; a reset pass posts a plain black frame.
				holder.unlockCanvasAndPost(canvas);
	}
		}

		/**
		 * If the activity is already finishing, the process ends at once. Otherwise running is
		 * cleared and the UI thread waits for the render thread to leave its loop, which happens
		 * after it posts its current frame. Then the activity finishes and the process exits; an
		 * interrupt during the wait ends it as well. So every pause, including moving to the
		 * background, ends the process.
		 */
		public void pause() {
			if(Totals.this.isFinishing()){
				finish();
				System.exit(0);
			 }
			running = false;
			while(true) {
				try {
					renderThread.join();
					finish();
					System.exit(0);
					break;
				} catch (InterruptedException e) {
				Totals.this.finish();
				  System.exit(0);   
				}
			}

		}
	}
   }
