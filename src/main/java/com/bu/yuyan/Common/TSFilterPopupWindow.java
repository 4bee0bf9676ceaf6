/*
 * Shows a full-screen chooser for nearby sort order, sex and distance, starting from the values
 * held by the TSFilterMgr singleton. The constructor inflates the layout, then copies the current
 * settings into fields (initVars). Next it binds views and marks the current choices (findViews),
 * and only then attaches listeners (setListener). This order matters because findViews reads the
 * fields that initVars sets. Selections change only the three private fields; the confirm view
 * writes all three back to TSFilterMgr, calls the delegate's uploadNearbyFragment and dismisses,
 * while cancel dismisses and leaves the manager untouched.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.FilterUploadDelegate;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSFilterPopupWindow extends PopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener
{
    private Context m_pContext;
    private View mMenuView;
    private FilterUploadDelegate m_pDelegate;

    private TextViewPlus m_ptvCancel, m_ptvSure;
    private RadioGroup m_prgSort, m_prgSex, m_prgDistance;
    private RadioButton m_prbtnSort0, m_prbtnSort1, m_prbtnSort2;
    private RadioButton m_prbtnDistance0, m_prbtnDistance1, m_prbtnDistance2, m_prbtnDistance3, m_prbtnDistance4, m_prbtnDistance5;
    /**
     * Sex options are RelativeLayouts rather than RadioButtons, so their highlight is kept with
     * setSelected and switched by hand in setListener instead of by the RadioGroup.
     */
    private RelativeLayout m_prbtnSex0, m_prbtnSex1, m_prbtnSex2;
    /**
     * Pending choices, edited by onCheckedChanged: sort becomes "optimal", "time" or "distance",
     * and sex becomes "F", "M" or "A" once the user picks one.
     */
    private String m_pstrSort, m_pstrSex;
    /**
     * Pending distance: 1, 5, 10 or 50, or -1 when the last distance button is chosen.
     */
    private float m_pfDistance;

    public TSFilterPopupWindow(Context context,  FilterUploadDelegate listener)
    {
        super(context);
        m_pContext = context;
        m_pDelegate = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the popup's own content in findViews.
        mMenuView = inflater.inflate(R.layout.filter_popup_window_layout, null);

        // initVars must run before findViews, since findViews calls equals on m_pstrSort and
        // m_pstrSex; a null from the manager would throw a NullPointerException there.
        initVars();
        findViews();
        setListener();
    }

    private void initVars()
    {
        // A snapshot of the current settings; edits stay local until the confirm view is clicked.
        m_pstrSort = TSFilterMgr.getInstance().GetNearbyMethod();
        m_pstrSex = TSFilterMgr.getInstance().GetActiveSex();
        m_pfDistance = TSFilterMgr.getInstance().GetDistance();
    }

    private void findViews()
    {
        m_ptvCancel = (TextViewPlus) mMenuView.findViewById(R.id.cancel_textview);
        m_ptvSure = (TextViewPlus) mMenuView.findViewById(R.id.sure_textview);
        m_prgSort = (RadioGroup) mMenuView.findViewById(R.id.sort_group);
        m_prbtnSort0 = (RadioButton) mMenuView.findViewById(R.id.sort_btn_0);
        m_prbtnSort1 = (RadioButton) mMenuView.findViewById(R.id.sort_btn_1);
        m_prbtnSort2 = (RadioButton) mMenuView.findViewById(R.id.sort_btn_2);
        m_prgSex = (RadioGroup) mMenuView.findViewById(R.id.sex_group);
        m_prbtnSex0 = (RelativeLayout) mMenuView.findViewById(R.id.sex_btn_0);
        m_prbtnSex1 = (RelativeLayout) mMenuView.findViewById(R.id.sex_btn_1);
        m_prbtnSex2 = (RelativeLayout) mMenuView.findViewById(R.id.sex_btn_2);
        m_prgDistance = (RadioGroup) mMenuView.findViewById(R.id.distance_group);
        m_prbtnDistance0 = (RadioButton) mMenuView.findViewById(R.id.distance_btn_0);
        m_prbtnDistance1 = (RadioButton) mMenuView.findViewById(R.id.distance_btn_1);
        m_prbtnDistance2 = (RadioButton) mMenuView.findViewById(R.id.distance_btn_2);
        m_prbtnDistance3 = (RadioButton) mMenuView.findViewById(R.id.distance_btn_3);
        m_prbtnDistance4 = (RadioButton) mMenuView.findViewById(R.id.distance_btn_4);

        setContentView(mMenuView);
        // Both dimensions MATCH_PARENT, so the popup and its semi-transparent black background
        // cover the whole window.
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnimation);
        ColorDrawable dw = new ColorDrawable(0xaa000000);
        setBackgroundDrawable(dw);

        // Initial buttons are checked before setListener attaches the change listener, so these
        // calls do not reach onCheckedChanged; any sort value other than "optimal" or "time",
        // including "distance" or an unknown string, checks the third button.
        if(m_pstrSort.equals("optimal"))
        {
            m_prbtnSort0.setChecked(true);
        }
        else if(m_pstrSort.equals("time"))
        {
            m_prbtnSort1.setChecked(true);
        }
        else
        {
            m_prbtnSort2.setChecked(true);
        }
        // "F" highlights the first layout and "M" the second; anything else, such as "A",
        // highlights the third.
        if(m_pstrSex.equals("F"))
        {
            m_prbtnSex0.setSelected(true);
        }
        else if(m_pstrSex.equals("M"))
        {
            m_prbtnSex1.setSelected(true);
        }
        else
        {
            m_prbtnSex2.setSelected(true);
        }
        // Exact float comparison against the values onCheckedChanged stores: a stored 50.0 checks
        // distance_btn_3, while -1 or any other value such as 20 falls through to distance_btn_4.
        if(m_pfDistance == (float) 1.0)
        {
            m_prbtnDistance0.setChecked(true);
        }
        else if(m_pfDistance == (float) 5.0)
        {
            m_prbtnDistance1.setChecked(true);
        }
        else if(m_pfDistance == (float) 10.0)
        {
            m_prbtnDistance2.setChecked(true);
        }
        else if(m_pfDistance == (float) 50.0)
        {
            m_prbtnDistance3.setChecked(true);
        }
        else
        {
            m_prbtnDistance4.setChecked(true);
        }
    }

    private void setListener()
    {
        m_ptvCancel.setOnClickListener(this);
        m_ptvSure.setOnClickListener(this);
        m_prgSort.setOnCheckedChangeListener(this);
        m_prgSex.setOnCheckedChangeListener(this);
        m_prgDistance.setOnCheckedChangeListener(this);

        // Each sex layout routes its index through onCheckedChanged and then selects exactly one
        // of the three layouts, imitating a radio group's single choice.
        m_prbtnSex0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onCheckedChanged(m_prgSex, 0);
                m_prbtnSex0.setSelected(true);
                m_prbtnSex1.setSelected(false);
                m_prbtnSex2.setSelected(false);
            }
        });
        m_prbtnSex1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onCheckedChanged(m_prgSex, 1);
                m_prbtnSex0.setSelected(false);
                m_prbtnSex1.setSelected(true);
                m_prbtnSex2.setSelected(false);
            }
        });
        m_prbtnSex2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onCheckedChanged(m_prgSex, 2);
                m_prbtnSex0.setSelected(false);
                m_prbtnSex1.setSelected(false);
                m_prbtnSex2.setSelected(true);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.cancel_textview:
                dismiss();
                break;
            case R.id.sure_textview:
                // All three settings are written before the delegate is called, so the refresh
                // triggered by uploadNearbyFragment sees the new values.
                TSFilterMgr.getInstance().SetNearbyMethod(m_pstrSort);
                TSFilterMgr.getInstance().SetActiveSex(m_pstrSex);
                TSFilterMgr.getInstance().SetDistance(m_pfDistance);
                m_pDelegate.uploadNearbyFragment();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Serves real RadioGroup callbacks, where checkedId is a button view id, and the sex
        // layouts' direct calls; an unmatched checkedId leaves the pending field unchanged.
        switch (group.getId())
        {
            case R.id.sort_group:
                switch (checkedId)
                {
                    case R.id.sort_btn_0:
                        m_pstrSort = "optimal";
                        break;
                    case R.id.sort_btn_1:
                        m_pstrSort = "time";
                        break;
                    case R.id.sort_btn_2:
                        m_pstrSort = "distance";
                        break;
                    default:
                        break;
                }
                break;
            case R.id.sex_group:
                // the sex "buttons" are layouts, so their click listeners pass 0/1/2 instead of view ids
                switch (checkedId)
                {
                    case 0:
                        m_pstrSex = "F";
                        break;
                    case 1:
                        m_pstrSex = "M";
                        break;
                    case 2:
                        m_pstrSex = "A";
                        break;
                    default:
                        break;
                }
                break;
            case R.id.distance_group:
                switch (checkedId)
                {
                    case R.id.distance_btn_0:
                        m_pfDistance = (float) 1.0;
                        break;
                    case R.id.distance_btn_1:
                        m_pfDistance = (float) 5.0;
                        break;
                    case R.id.distance_btn_2:
                        m_pfDistance = (float) 10.0;
                        break;
                    case R.id.distance_btn_3:
                        m_pfDistance = (float) 50.0;
                        break;
                    case R.id.distance_btn_4:
                        // For example, choosing the last button and confirming stores -1 in the
                        // manager; on the next opening -1 matches no exact value, so the else
                        // branch checks distance_btn_4 again.
                        m_pfDistance = (float) -1.0;
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
