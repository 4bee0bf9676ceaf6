/*
 * Shows a screenshot and a voice clip before posting. The image path and the own-voice flag must
 * be set through the setters before the view is created. findViews saves a 640x640 JPEG of the
 * screenshot, repoints m_pstrFilePath at that file and builds a MediaPlayer whose prepared
 * callback fills in the clip length in seconds. Clicks either open CategoryFragment, toggle
 * playback, or pass the saved image, category id, voice flag and duration to GaoDeMapActivity and
 * finish the current activity.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSDirectionPopupWindow;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ChoseDirectionDelegate;
import com.bu.yuyan.STCUtilities.ChoseVoiceDelegate;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.U;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SendVoiceFragment extends Fragment implements ChoseDirectionDelegate, View.OnClickListener, Handler.Callback{

	private RoundedImageView m_pivPicture;
	private ImageView m_pivPlay;
	private ImageView m_pScreenShot;
	private TextViewPlus m_ptvDuration;
	private TextViewPlus m_ptvCategory;
	private TextViewPlus m_ptvCommit;
	private View rootView;
	/**
	 * Set by setM_pstrFilePath to the source image before onCreateView. findViews replaces it with
	 * the path of the saved JPEG, which is the path that commit sends on.
	 */
	private String m_pstrFilePath;
	private MediaPlayer m_pMediaPlayer;
	private String m_pstrMusicPath ;
	private TSDirectionPopupWindow m_pPopWindow;
	/**
	 * Clip length in whole seconds, filled in when the player is prepared. It is capped at 30
	 * unless the clip is the user's own.
	 */
	private int m_piMusicDuration;
	private boolean m_isMyVoice;
	private ChoseVoiceDelegate m_pDelegate;
	private FragmentManager m_pFragmentManager;
	private ArrayList<TSDBCategoryData> m_parrCategoryData;
	private int m_piCategroyId;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_send_voice, container, false);
		initVars();
		findViews(rootView);
		setListener();
		return rootView;
	}


	private void initVars()
	{
		// The preselected category comes from preferences, and is 1 when none was stored.
		m_piCategroyId=U.getPreferences("CategoryId",1);
		m_pFragmentManager=getFragmentManager();
		if(m_parrCategoryData!=null)
			m_parrCategoryData.clear();
		m_parrCategoryData=TSFilterMgr.getInstance().GetAllCategories();
	}

	private void findViews(View rootView)
	{
		m_pivPicture = (RoundedImageView)rootView.findViewById(R.id.picture_imageview);
		m_pivPlay = (ImageView)rootView.findViewById(R.id.play_imageview);
		m_pivPlay.setBackgroundResource(R.drawable.play);
		m_pScreenShot=(ImageView)rootView.findViewById(R.id.screen_shot);
		m_ptvDuration=(TextViewPlus)rootView.findViewById(R.id.duration_textview);
		m_ptvCategory=(TextViewPlus)rootView.findViewById(R.id.category_textview);
		m_ptvCommit=(TextViewPlus)rootView.findViewById(R.id.commit_textview);
		// Shows the stored category's name after a #. If no category has that id, the text keeps
		// its layout default.
		for(int i=0;i<m_parrCategoryData.size();i++)
		{
			if(m_parrCategoryData.get(i).getM_iId()==m_piCategroyId)
			{
				m_ptvCategory.setText("#"+m_parrCategoryData.get(i).getM_strName());
				break;
			}
		}
		m_pivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Decodes the image given through the setter. This must happen before m_pstrFilePath is
		// overwritten below.
		final Bitmap bm = BitmapFactory.decodeFile(m_pstrFilePath);
		m_pScreenShot.setImageBitmap(bm);
		String iconName=null;
		DateFormat dateFormat = new DateFormat();
		final String datePattern = "yyyyMMdd_hhmmss";
		final Calendar cal = Calendar.getInstance(Locale.CHINA);

		iconName = dateFormat.format(datePattern, cal) + ".jpg";

		// Render the screenshot view at 640x640 and save it as a JPEG
		m_pScreenShot.setDrawingCacheEnabled(true); 
		// Forcing a 640x640 layout lets the drawing cache be built before the view is laid out on
		// screen. The cache is copied with createBitmap because it is discarded once caching is
		// disabled.
		m_pScreenShot.layout(0, 0,640,640);
		m_pScreenShot.buildDrawingCache(true);
		Bitmap obmp = Bitmap.createBitmap(m_pScreenShot.getDrawingCache());
		m_pScreenShot.setDrawingCacheEnabled(false);

		FileOutputStream fileOut = null;

		File folder = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ File.separator + "YuYan"
				+ File.separator + "Photo");
		// If the folder cannot be created, opening the stream below fails with
		// FileNotFoundException, which is only printed.
		folder.mkdirs();

		m_pstrFilePath = folder.getPath() + File.separator + iconName;

		try {
			fileOut = new FileOutputStream(m_pstrFilePath);
			// Quality 100 is the highest JPEG setting. The finally block flushes and closes the
			// stream whether or not compress succeeded.
			obmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fileOut != null) {
				try {
					fileOut.flush();
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The preview shows the rendered bitmap itself, not the file read back.
		m_pivPicture.setImageBitmap(obmp);
		// Own recordings are read from a fixed file on external storage. Other clips use the path
		// stored under musicPath, or an empty string if none was stored.
		if(m_isMyVoice)
			m_pstrMusicPath=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/yuyan/myAudio.mp3" ;
		else
			m_pstrMusicPath=U.getPreferences("musicPath", "");

		if(m_pMediaPlayer==null){
			createNetMp3(m_pstrMusicPath);
			// This listener only resets the icon and keeps the player, so a later tap in
			// playOrPause starts it again from the beginning.
			m_pMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					m_pivPlay.setBackgroundResource(R.drawable.play);
				}
			});
		}

	}


	private void setListener()
	{
		m_pivPlay.setOnClickListener(this);
		m_ptvCategory.setOnClickListener(this);
		m_ptvCommit.setOnClickListener(this);
	}



	public void setM_pstrFilePath(String m_pstrFilePath) {
		this.m_pstrFilePath = m_pstrFilePath;
	}


	public void setM_isMyVoice(boolean m_isMyVoice) {
		this.m_isMyVoice = m_isMyVoice;
	}


	@Override
	public void onResume()
	{	 
		// This runs after onCreateView, so the player exists. Any clip over 30 s shows 30'' here;
		// otherwise the field set by the prepared callback is shown.
		if((m_pMediaPlayer.getDuration()/1000) >30)
		{
			m_ptvDuration.setText("30''");
		}else{
			m_ptvDuration.setText(m_piMusicDuration+"''");
		}
		
		if(m_piMusicDuration < 2) {}
		
		super.onResume();
	}

	public void setDelegate(ChoseVoiceDelegate pDelegate) {
		this.m_pDelegate = pDelegate;
	}
	
	@Override
	public boolean handleMessage(Message arg0) {
		return false;
	}

	@Override
	public void onClick(View v) {

		FragmentTransaction transaction= m_pFragmentManager.beginTransaction();
		switch(v.getId())
		{
		case R.id.category_textview:
			CategoryFragment pFragment = new CategoryFragment();
			// Replaces the main container with the category picker and adds it to the back stack,
			// so Back returns to this screen.
			transaction.replace(R.id.main_layout, pFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		case R.id.play_imageview:
			playOrPause();
			break;
		case R.id.commit_textview:
			// Hands the saved JPEG path, the category id, the voice flag and the possibly capped
			// duration to the map screen. It then finishes this activity so Back does not return
			// here.
			Intent intent = new Intent(getActivity(), GaoDeMapActivity.class);
			intent.putExtra("imagePath", m_pstrFilePath);
			intent.putExtra("category", m_piCategroyId);
			intent.putExtra("isMyVoice", m_isMyVoice);
			intent.putExtra("voiceDuration", m_piMusicDuration);
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		}

	}


	private void playOrPause(){

		// The player is null here after a playback started from this branch completes, because its
		// listener releases it. The next tap then builds a fresh player.
		if(m_pMediaPlayer == null){
			createNetMp3(m_pstrMusicPath);
			m_pMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					m_pivPlay.setBackgroundResource(R.drawable.play);
					mp.release();
					m_pMediaPlayer = null;
				}
			});
		}

		if(m_pMediaPlayer.isPlaying()){
			m_pMediaPlayer.pause();
			m_pivPlay.setBackgroundResource(R.drawable.play);
		} else {
			m_pMediaPlayer.start();
			m_pivPlay.setBackgroundResource(R.drawable.pause_blue);
		}
	}

	/**
	 * Creates the player and prepares it synchronously. If setDataSource or prepare throws, the
	 * exception is dropped and m_pMediaPlayer stays set but unprepared.
	 */
	public void createNetMp3(String path){
		m_pMediaPlayer=new MediaPlayer();
		try {
			m_pMediaPlayer.setDataSource(path);
			m_pMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Converts milliseconds to whole seconds by integer division; for example,
					// 45800 ms gives 45.
					m_piMusicDuration=m_pMediaPlayer.getDuration()/1000;
					if(m_isMyVoice)
						m_ptvDuration.setText(m_piMusicDuration+"''");
					else
					{
						// Other voices are capped at 30 seconds
						if(m_piMusicDuration>30)
						{
							m_piMusicDuration=30;
							m_ptvDuration.setText("30''");
						}
						else
						{
							m_ptvDuration.setText(m_piMusicDuration+"''");
						}
					}
				}
			});
			m_pMediaPlayer.prepare(); 
		} catch (IllegalArgumentException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}	
	}


	@Override
	public void onDestroy() {
		// Releases the native player and nulls the field, so playOrPause would see no player.
		if (m_pMediaPlayer != null) {
			m_pMediaPlayer.release();
			m_pMediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void toChoseDirection(int postion) {

	}

}
