/*
 * Runs the news tabs on the main screen against the test server. It checks the three tab names,
 * the articles under the second tab, and paging and refreshing of the first tab's list. It also
 * checks that a row opens its article. The first tab's list starts with issue 12 and ends with
 * issue 1, and it is loaded in pages with a footer row after the articles.
 */
package com.zenlevio.ywj.content;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentNewsTest extends Screens {
    @Test
    public void newsTabsListArticlesPageByPageAndOpenThem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tabs = main.findViewById(R.id.fragment_news_tab);
        waitFor(() -> texts(tabs, R.id.tab_name).size() == 3);
        assertEquals(Arrays.asList("热点", "健康", "疾病百科"), texts(tabs, R.id.tab_name));

        ((SmartTabLayout) tabs).getTabAt(1).performClick();
        // The second tab's titles are looked for across the whole window, not in one list, and
        // only their presence is checked.
        waitFor(() -> texts(main.getWindow().getDecorView(), R.id.hotnews_item_title)
                .containsAll(Arrays.asList("饮食与高血压", "如何保持良好睡眠", "每天走路多少步最健康")));
        ((SmartTabLayout) tabs).getTabAt(0).performClick();
        RecyclerView list = main.findViewById(R.id.fragment_hotnews_recyclerview);
        // A page has arrived once at least 10 items are listed. The first row being issue 12 shows
        // the list runs from the highest issue down.
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals("热点资讯第12期", texts(list, R.id.hotnews_item_title).get(0));
        // Scrolling to the last item asks for the next page. Scrolling to position 12 then brings
        // the last article, issue 1, into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        list.scrollToPosition(12);
        waitFor(() -> texts(list, R.id.hotnews_item_title).contains("热点资讯第1期"));
        assertEquals(12, list.getAdapter().getItemCount() - 1); // 12 rows and the "no more" footer

        list.scrollToPosition(0);
        idle();
        SwipeRefreshLayout refresh = main.findViewById(R.id.fragment_hotnews_swiperefreshlayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Refresh is started by calling the SwipeRefreshLayout's private listener directly. The
        // list must fall back to one page of 10 plus the footer, which is 11 items.
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        // Row 1 after the refresh is issue 11, one below the newest, and its title and page are
        // checked next.
        tapRow(list, 1, R.id.hotnews_item_layout);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("热点资讯第11期", web.getStringExtra("INTENT_TITLE"));
        String page = fetch(web.getStringExtra("INTENT_URL"));
        assertTrue(page, page.contains("本期热点：季节性疾病预防要点（11）"));
    }
}
