/*
 * Exercises the goods, purchase and recruitment lists opened from tiles on the first bottom tab:
 * their drop-down filters, paging, search, and the web page each row opens. pick drives the
 * DropDownMenu through its child views. names waits until the list's visible names equal an
 * expected list. scrollToEnd triggers the next page the way a finished scroll would. Each filter
 * or search is followed by names or a wait, because the list refills from the server
 * asynchronously.
 */
package com.zenlevio.ywj.content;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.CircleActivity;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.fragment.CircleTabFragment;
import com.zenlevio.ywj.view.dropdownmenu.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp") // tall enough to show every row
public class ContentCircleTest extends Screens {
    /** Opens the filter menu's tab and picks the row with the label, once the server's rows are in. */
    static void pick(android.view.View root, int tab, String label) throws InterruptedException {
        // The menu's child 0 holds the tab headers, and the third child of child 1 holds one
        // ListView per tab. Both are indexed by tab.
        DropDownMenu menu = root.findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2)).getChildAt(tab);
        // The wait for more than one row means the server's options have arrived before labels are
        // read.
        waitFor(() -> rows.getAdapter().getCount() > 1);
        // Each row view is built from the adapter so its label can be read. Every row whose label
        // matches is clicked, so a label repeated in two rows clicks both.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            android.view.View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row, R.id.text).contains(label)) {
                rows.performItemClick(row, i, i);
            }
        }
    }

    static void names(CircleActivity activity, String... names) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.fragment_circle_recyclerview);
        List<String> want = Arrays.asList(names);
        // The list must match exactly and in order. The assert repeats the check so a failure
        // shows the expected and actual lists.
        waitFor(() -> texts(list, R.id.circle_item_name).equals(want));
        assertEquals(want, texts(list, R.id.circle_item_name));
    }

    private static CircleActivity open(MainActivity main, int tile) {
        // Clicking a tile on main starts a CircleActivity, and the open call returns that started
        // screen.
        main.findViewById(tile).performClick();
        return open(CircleActivity.class);
    }

    /** Scrolls to the end of the list and lets it come to rest, as a person's fling would. */
    static void scrollToEnd(RecyclerView list) {
        // Jumping to the last item does not by itself fire scroll-state changes. RecyclerView's
        // private setScrollState is therefore called with dragging and then idle, which notifies
        // listeners as the end of a real scroll does.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(list, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    @Test
    public void filteredListLoadsItsNextPageAndSearchStartsOver() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab1).performClick();
        idle();
        CircleActivity purchase = open(main, R.id.fragment_circle_purchase);
        RecyclerView list = purchase.findViewById(R.id.fragment_circle_recyclerview);
        // tabFragment is read by reflection for its total field, the count the server reported for
        // the current filter.
        Object tab = ReflectionHelpers.getField(purchase, "tabFragment");
        waitFor(() -> list.getAdapter().getItemCount() == 10); // the first page of all 13
        pick(purchase.getWindow().getDecorView(), 0, "广州");
        // After 广州 is picked, the total drops to 12 while the list still shows one page of 10, so
        // a second page is still due.
        waitFor(() -> (int) ReflectionHelpers.getField(tab, "total") == 12 && list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        // Scrolling to the end loads the rest: the 10 rows shown plus the 2 remaining make 12, and
        // nothing is loaded past the total.
        waitFor(() -> list.getAdapter().getItemCount() != 10);
        assertEquals(12, list.getAdapter().getItemCount());
        ((SearchView) purchase.findViewById(R.id.searchView)).setQuery("药品", true);
        // After the search submitted above, only the one matching post is listed, so the search
        // replaced the paged rows instead of adding to them.
        names(purchase, "求购常用药品");
    }

    /** The search screen recreated (turned, say) keeps its one list, and a search still narrows it. */
    @Test
    public void aRecreatedSearchScreenKeepsOneListAndSearches() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab1).performClick();
        idle();
        main.findViewById(R.id.fragment_circle_goods).performClick();
        // start returns the controller of the started CircleActivity, so the screen can be
        // recreated below.
        ActivityController<CircleActivity> controller = start(CircleActivity.class);
        names(controller.get(), "轮椅", "家用血压计", "二手B超机");
        CircleActivity goods = controller.recreate().get();
        // Recreating the screen must leave exactly one CircleTabFragment in the fragment manager,
        // not a restored one plus a new one.
        assertEquals(1, goods.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CircleTabFragment).count());
        ((SearchView) goods.findViewById(R.id.searchView)).setQuery("B超", true);
        names(goods, "二手B超机");
    }

    @Test
    public void tilesOpenListsThatFiltersAndSearchNarrow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llBottomTabTab1).performClick();
        idle();

        CircleActivity goods = open(main, R.id.fragment_circle_goods);
        assertEquals("二手市场", title(goods));
        names(goods, "轮椅", "家用血压计", "二手B超机");
        pick(goods.getWindow().getDecorView(), 0, "北京");
        names(goods, "轮椅", "二手B超机");
        pick(goods.getWindow().getDecorView(), 1, "医疗器械");
        names(goods, "二手B超机");
        // Filters stack. Setting the area back to 全国 keeps the 医疗器械 category, so 轮椅 stays out and
        // two items remain.
        pick(goods.getWindow().getDecorView(), 0, "全国");
        names(goods, "家用血压计", "二手B超机");
        // The under-100 price filter leaves only 家用血压计. 不限价格 then clears the price filter alone,
        // and the other two filters still hold.
        pick(goods.getWindow().getDecorView(), 2, "100元以下");
        names(goods, "家用血压计");
        pick(goods.getWindow().getDecorView(), 2, "不限价格");
        names(goods, "家用血压计", "二手B超机");
        ((SearchView) goods.findViewById(R.id.searchView)).setQuery("B超", true);
        names(goods, "二手B超机");
        tapRow((RecyclerView) goods.findViewById(R.id.fragment_circle_recyclerview), 0, R.id.circle_item_layout);
        // Tapping the one search result starts a WebViewActivity. Its title extra is the post
        // name, and the page at its URL must show the post's price.
        Intent web = shadowOf(goods).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("二手B超机", web.getStringExtra("INTENT_TITLE"));
        assertTrue(fetch(web.getStringExtra("INTENT_URL")).contains("价格：￥30000"));

        CircleActivity purchase = open(main, R.id.fragment_circle_purchase);
        RecyclerView purchases = purchase.findViewById(R.id.fragment_circle_recyclerview);
        // The purchase list's first page of 10 must load before the price filter is picked, so the
        // filter replaces a list that has already loaded.
        waitFor(() -> purchases.getAdapter().getItemCount() == 10);
        pick(purchase.getWindow().getDecorView(), 2, "1000元以上");
        names(purchase, "求购心电图机");

        CircleActivity jobs = open(main, R.id.fragment_circle_recruitment);
        names(jobs, "招聘药剂师", "招聘护士", "招聘心内科医生");
        // 3000-8000元 leaves only 招聘护士, and clearing the price filter brings back all three jobs in
        // their original order.
        pick(jobs.getWindow().getDecorView(), 2, "3000-8000元");
        names(jobs, "招聘护士");
        pick(jobs.getWindow().getDecorView(), 2, "不限价格");
        names(jobs, "招聘药剂师", "招聘护士", "招聘心内科医生");
        ((SearchView) jobs.findViewById(R.id.searchView)).setQuery("医生", true);
        names(jobs, "招聘心内科医生");
        tapRow((RecyclerView) jobs.findViewById(R.id.fragment_circle_recyclerview), 0, R.id.circle_item_layout);
        web = shadowOf(jobs).getNextStartedActivity();
        assertEquals("招聘心内科医生", web.getStringExtra("INTENT_TITLE"));
        assertTrue(fetch(web.getStringExtra("INTENT_URL")).contains("月薪：15000元"));
    }
}
