/*
 * Builds the rows of one list that shows the fragment's local walls first and its categories after
 * them, both in the same item layout. The row count is the sum of both lists: a position below
 * localWalls.size() indexes localWalls directly, and any later position is shifted down by that
 * size into categoryList. A row shows its check mark when the fragment's categoryId and dataType
 * string both match that row. Each row also gets a fresh click listener that records the choice in
 * preferences and leaves the screen. Wall rows resize the icon and load an image, so category rows
 * put back the icon size and image saved when the row was inflated.
 */
package com.bu.yuyan.Fragment;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.AppNoticeData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class CategoryAdapter extends BaseAdapter{
	final CategoryFragment categoryFragment;
	
    public CategoryAdapter(CategoryFragment c){
    	categoryFragment=c;
    }
   
    @Override
    public int getCount() {
        // Rows are every local wall plus every category, so with both lists empty the list shows
        // nothing.
        return categoryFragment.categoryList.size() + categoryFragment.localWalls.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null: row data is read from the fragment's lists by position and held by each
        // row's click listener instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;

        // A new row is inflated only when no view is offered for reuse. The holder goes in the
        // plain tag and the icon defaults go under the icon id key, so both stay with the view
        // when it is recycled.
        if (view == null){
            holder = new CategoryViewHolder(categoryFragment);
            view = LayoutInflater.from(categoryFragment.getActivity()).inflate(R.layout.walllistitem,null,false);
            holder.icon = (ImageView)view.findViewById(R.id.wallListItemIcon);
            // Keeps the icon's layout size and image so category rows can restore them after showing a wall.
            view.setTag(R.id.wallListItemIcon, new Object[]{holder.icon.getLayoutParams().width, holder.icon.getLayoutParams().height,
                    holder.icon.getDrawable() == null ? null : holder.icon.getDrawable().getConstantState()});
            holder.title = (TextViewPlus)view.findViewById(R.id.wallListItemTitle);
            holder.checkmark = (TextViewPlus)view.findViewById(R.id.wallCheckMark);
            view.setTag(holder);

        }else{
           holder = (CategoryViewHolder)view.getTag();
        }

        // local walls come first, categories after them
        if(i > categoryFragment.localWalls.size() - 1){
        	
            // Positions past the walls are shifted by the wall count: with 3 walls and 5
            // categories, position 3 reads category 0 and position 7 reads category 4.
            AppNoticeData categoryData = (AppNoticeData)categoryFragment.categoryList.get(i - categoryFragment.localWalls.size());
            holder.title.setText("#" + categoryData.getTitle());
            // A recycled row may last have shown a wall, whose icon was resized and given an
            // image. The saved width, height and drawable are therefore put back, and a null saved
            // state clears the image.
            Object[] iconDefaults = (Object[])view.getTag(R.id.wallListItemIcon);
            RelativeLayout.LayoutParams iconLp = (RelativeLayout.LayoutParams)holder.icon.getLayoutParams();
            iconLp.width = (Integer)iconDefaults[0];
            iconLp.height = (Integer)iconDefaults[1];
            holder.icon.setLayoutParams(iconLp);
            Drawable.ConstantState iconState = (Drawable.ConstantState)iconDefaults[2];
            // newDrawable gives this row its own drawable, built from the saved constant state.
            holder.icon.setImageDrawable(iconState == null ? null : iconState.newDrawable(view.getResources()));
            // The id alone is not enough here: dataType tells whether the fragment's stored id
            // names a category or a wall.
            if(categoryFragment.categoryId == categoryData.getCategoryId() && categoryFragment.dataType.equals("Category")){
                 holder.checkmark.setVisibility(View.VISIBLE);
            }else{
            	 holder.checkmark.setVisibility(View.INVISIBLE);
            }
            
            // A new listener is attached on every bind, so a recycled row never keeps the previous
            // row's data.
            view.setOnClickListener(new CategoryItemClickListener(this,categoryData));


        }else{

            TSDBWallData data = (TSDBWallData)categoryFragment.localWalls.get(i);
            holder.title.setText("#"+data.getTitle());
            if(categoryFragment.categoryId == data.getId() && categoryFragment.dataType.equals("Wall")){
            	holder.checkmark.setVisibility(View.VISIBLE);
            }else{
            	holder.checkmark.setVisibility(View.INVISIBLE);
            }
            
            RelativeLayout.LayoutParams pgLp = (RelativeLayout.LayoutParams)holder.icon.getLayoutParams();
            // Integer division: a screen 1080 pixels wide gives a square icon of 216 pixels.
            pgLp.width = categoryFragment.screenWidth/5;
            pgLp.height = categoryFragment.screenWidth/5;
            holder.icon.setLayoutParams(pgLp);


            // Every branch sets the image, so a recycled row never shows an earlier row's picture.
            if(data.getImageUrl() != null && !data.getImageUrl().equals("")){
                categoryFragment.helper.displayImage(data.getImageUrl(),holder.icon);
            }else{
                holder.icon.setImageResource(R.drawable.im_default_11);
            }
            view.setOnClickListener(new WallItemClickListener(this, data));
        }
        return view;
    }
}
