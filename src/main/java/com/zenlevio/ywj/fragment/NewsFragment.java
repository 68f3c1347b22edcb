/*
 * Shows news channels fetched from the server as swipeable tabs, one page per channel.
 * onCreateView only binds the tab strip and pager. Loading starts in lazyLoad, which requests the
 * channel list from CmsApi. The callback stores the list and moves to the UI thread, where
 * initpage builds the pages, wires the adapter and tabs, and adds a listener that fades tab title
 * colours during swipes. fragmentSwitch depends on pages already built, since it reads the last
 * page entry.
 */
package com.zenlevio.ywj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItem;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItemAdapter;
import com.zenlevio.ywj.adapter.pager.FragmentPagerItems;
import com.zenlevio.ywj.api.CmsApi;
import com.zenlevio.ywj.api.ResultCallback;
import com.zenlevio.ywj.base.BaseFragment;
import com.zenlevio.ywj.entity.NewsChannelEntity;
import com.zenlevio.ywj.view.CustomViewPager;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;
import com.zenlevio.ywj.view.smarttab.SmartTabStrip;
import com.zenlevio.ywj.view.smarttab.TextTabViewCreator;

import java.util.List;

public class NewsFragment extends BaseFragment {
    private static final String TAG = "NewsFragment";
    private CustomViewPager mNewpager;
    SmartTabLayout mNewstab;
    List<NewsChannelEntity> mChannellist;
    FragmentPagerItems pages;
    /**
     * Set once any channel has bizType 1, which marks a wiki channel rather than a news channel.
     */
    boolean isWiki = false;
    /**
     * Holds the last bizType 1 channel seen in the list, because each later match overwrites it.
     */
    NewsChannelEntity wikiEntity = null;
    public static NewsFragment createInstance() {
        NewsFragment newsfragment = new NewsFragment();
        return newsfragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_news_layout);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    protected void initView() {
        mNewstab = (SmartTabLayout) view.findViewById(R.id.fragment_news_tab);
        mNewpager = (CustomViewPager) view.findViewById(R.id.fragment_news_pager);
        mNewpager.setScanScroll(false);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {

    }

    /**
     * pages stays null until initpage has run, so calling this before the channel list arrives
     * fails. The last page entry is the wiki tab whenever a wiki channel exists. Here that entry's
     * fragment is removed, and a WikiFragmentBack tagged "WikiFragmentBack" is added with the id
     * under key "id".
     */
    public void fragmentSwitch(String id){
        getFragmentManager().beginTransaction().remove(pages.get(pages.size()-1).createFragment(getActivity(),pages.size()-1)).commit();
        WikiFragmentBack wikiFragmentBack = WikiFragmentBack.createInstance();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        wikiFragmentBack.setArguments(bundle);
        getFragmentManager().beginTransaction().add(wikiFragmentBack,"WikiFragmentBack").commit();
    }

    @Override
    protected void lazyLoad() {
        initChannel();
    }

    @Override
    protected void stopLoad() {

    }

    private void initChannel(){
        CmsApi.getChannelList(new ResultCallback<List<NewsChannelEntity>>() {
            @Override
            public void onCompleted(final List<NewsChannelEntity> list) {
                // A null or empty list leaves mChannellist and pages untouched, so no tabs are
                // built.
                if(list == null || list.size() <=0){
                    return;
                }
                mChannellist = list;
                // The callback can arrive after the fragment has detached, and then getActivity
                // returns null.
                android.app.Activity activity = getActivity();
                if(activity == null){
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This is checked again because the fragment can detach between posting
                        // the Runnable and running it.
                        if(getActivity() == null){
                            return;
                        }
                        initpage();
                    }
                });
            }

            @Override
            public void onFailure(String requestNumber, String message) {
            }
        });
    }

    final void initpage(){
        pages = new FragmentPagerItems(getActivity());
        if (mChannellist != null) {
            for(int i=0; i< mChannellist.size();i++){
                NewsChannelEntity channel = mChannellist.get(i);
                // A wiki channel gets no news tab of its own. Each other channel becomes a
                // HotNewsFragment page that receives its id under "channelid".
                if(channel.getBizType() == 1){
                    isWiki = true;
                    wikiEntity = channel;
                }else{
                    Bundle newsbundle = new Bundle();
                    newsbundle.putString("channelid", channel.getId());
                    pages.add(FragmentPagerItem.create(channel.getName(), HotNewsFragment.class,newsbundle));
                }
            }
            // The wiki page is appended after the loop, so it always sits last, behind all news
            // pages, which is what fragmentSwitch relies on.
            if(isWiki){
                pages.add(FragmentPagerItem.create(wikiEntity.getName(), WikiFragment.class));
            }
            FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);
            mNewpager.setOffscreenPageLimit(2);
            mNewpager.setAdapter(adapter);
            mNewstab.setCustomTabView(new TextTabViewCreator());
            mNewstab.setViewPager(mNewpager);
            mNewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Listener state: the two title colours, the latest scroll state and the selected
                // tab index, which starts at 0 to match the pager's initial page.
                int primary_color = getResources().getColor(R.color.base_color);
                int text_color = getResources().getColor(R.color.gray_3);
                int scrollState = ViewPager.SCROLL_STATE_IDLE;
                int selectPos = 0;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // while dragging, blend the title colours of the current and neighbouring tab
                    if(positionOffset > 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING){
                        // This branch handles a drag toward the next page. For example, with
                        // selectPos 1 and position 1 at offset 0.3, tabs 1 and 2 get the same
                        // offset with the colour pair swapped, so the two titles shift in opposite
                        // directions.
                        if(position == selectPos){
                            View itemview1 = mNewstab.getTabAt(position);
                            TextView main_text = (TextView) itemview1.findViewById(R.id.tab_name);
                            View itemview2 = mNewstab.getTabAt(position + 1);
                            TextView light_text = (TextView) itemview2.findViewById(R.id.tab_name);
                            light_text.setTextColor(SmartTabStrip.blendColors(primary_color,text_color,positionOffset));
                            main_text.setTextColor(SmartTabStrip.blendColors(text_color,primary_color,positionOffset));
                        }else if(position < selectPos){
                            View itemview1 = mNewstab.getTabAt(selectPos);
                            TextView main_text = (TextView) itemview1.findViewById(R.id.tab_name);
                            View itemview2 = mNewstab.getTabAt(position);
                            TextView light_text = (TextView) itemview2.findViewById(R.id.tab_name);
                            main_text.setTextColor(SmartTabStrip.blendColors(primary_color,text_color,positionOffset));
                            light_text.setTextColor(SmartTabStrip.blendColors(text_color,primary_color,positionOffset));
                        }

                    }else if((positionOffset == 0F) && scrollState == ViewPager.SCROLL_STATE_SETTLING){
                        resetTitle(position);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // selectPos only moves when the selection happens during settling. A selection
                    // reported in any other scroll state leaves it and the title colours
                    // unchanged.
                    if(scrollState == ViewPager.SCROLL_STATE_SETTLING){
                        resetTitle(position);
                        selectPos = position;
                    }
                }

                // Gives the tab at position the primary colour and every other tab the gray
                // colour. Tabs that getTabAt returns as null are skipped.
                private void resetTitle(int position){
                    for(int i=0;i<pages.size();i++){
                        View itemview1 = mNewstab.getTabAt(i);
                        if(itemview1 != null){
                            TextView itemTitle = (TextView) itemview1.findViewById(R.id.tab_name);
                            if(i==position){
                                itemTitle.setTextColor(primary_color);
                            }else{
                                itemTitle.setTextColor(text_color);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // The stored state lets onPageScrolled and onPageSelected tell a finger drag
                    // from the pager settling by itself.
                    scrollState = state;
                }
            });
        }
    }

}
