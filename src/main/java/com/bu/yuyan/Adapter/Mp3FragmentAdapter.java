/*
 * Lists MP3 files, showing each row's music name, artist and album from a map of values. Tapping a
 * row trims that row's file into "message.mp3" through BUAudioTrimMgr. It then swaps a
 * SendVoiceFragment into R.id.main_layout on the owning fragment's FragmentManager. The manager is
 * fetched once in the constructor and reused for every tap.
 */
package com.bu.yuyan.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bu.yuyan.Common.BUAudioTrimMgr;
import com.bu.yuyan.Fragment.SendVoiceFragment;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.List;
import java.util.Map;

/**
 * Mp3文件列表的适配器
 */
public class Mp3FragmentAdapter extends BaseAdapter {

	private Fragment mContext;
	/**
	 * Each map is read under the keys "MusicName", "Artist", "Album" and "MusicPath". Every value
	 * is converted with toString, so each of those keys must hold a non-null value.
	 */
	private List<Map<String, Object>> m_parrFiles;
	/**
	 * Passed unchanged to every SendVoiceFragment this adapter opens.
	 */
	private String m_pstrFilePath;

	private FragmentManager m_pFragmentManager;

	public Mp3FragmentAdapter(Fragment context,
			List<Map<String, Object>> arrFiles, String argFilePath) {
		this.mContext = context;
		this.m_parrFiles = arrFiles;
		this.m_pstrFilePath = argFilePath;
		// 获取FragmentManager对象
		this.m_pFragmentManager = this.mContext.getFragmentManager();
	}

	@Override
	public int getCount() {
		return m_parrFiles == null ? 0 : m_parrFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return m_parrFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder hold = null;
		if (v == null) {
			hold = new Holder();
			v = LayoutInflater.from(mContext.getActivity()).inflate(
					R.layout.adapter_list_mp3, null, false);
			hold.tvName = (TextViewPlus) v
					.findViewById(R.id.music_name_textview);
			hold.tvArtist = (TextViewPlus) v.findViewById(R.id.artist_textview);
			hold.tvAlbum = (TextViewPlus) v.findViewById(R.id.album_textview);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}
		// Text is rebound on every call and the click listener is replaced, so a recycled row
		// always acts on its current position.
		hold.tvName.setText(m_parrFiles.get(position).get("MusicName")
				.toString());
		hold.tvArtist.setText(m_parrFiles.get(position).get("Artist")
				.toString());
		hold.tvAlbum.setText(m_parrFiles.get(position).get("Album").toString());
		// 为每个Mp3对应的Item设置点击事件 ---- 进入录音的Fragment
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 剪切所选的MP3文件
				try {
					// If the trim throws, the exception is only printed, and the fragment below
					// still opens.
					BUAudioTrimMgr.getInstance().TrimMp3(
							m_parrFiles.get(position).get("MusicPath")
									.toString(), "message.mp3",
							1.0F);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 当点击Item后，为Fragment添加回退栈 ---- 即按下手机的返回按键时，从录音页面回到当前页面，且可以继续选择Mp3文件列表的每一个条目进行剪切
				FragmentTransaction pTransaction = m_pFragmentManager
						.beginTransaction();
				// Each tap creates a fresh fragment with the adapter's file path and false for
				// setM_isMyVoice, replacing whatever R.id.main_layout holds.
				SendVoiceFragment pFragment = new SendVoiceFragment();
				pFragment.setM_pstrFilePath(m_pstrFilePath);
				pFragment.setM_isMyVoice(false);
				pTransaction.replace(R.id.main_layout, pFragment);
				pTransaction.addToBackStack(null);
				pTransaction.commit();
			}
		});

		return v;
	}

	class Holder {
		TextViewPlus tvName;
		TextViewPlus tvArtist;
		TextViewPlus tvAlbum;
	}

}
