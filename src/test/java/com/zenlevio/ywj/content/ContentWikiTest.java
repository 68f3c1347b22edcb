/*
 * Exercises the disease wiki screens against the server at ywj.server. One test opens
 * WikiDiseaseListActivity directly for the 呼吸系统疾病 category, using the id read from the live
 * category JSON. It keeps scrolling to the end until the no-more footer appears and expects
 * exactly two pages' worth of rows. The other test starts from MainActivity's third news tab and
 * walks the two-level category menu into the disease list. A disease row there must launch
 * WebViewActivity with the disease name as its title and a URL whose content is checked.
 */
package com.zenlevio.ywj.content;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.MainActivity;
import com.zenlevio.ywj.activity.WebViewActivity;
import com.zenlevio.ywj.activity.WikiDiseaseListActivity;
import com.zenlevio.ywj.view.smarttab.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentWikiTest extends Screens {
    /**
     * Clicks a row, passing position as both the position and the id, then idles so posted work
     * runs before the asserts. getChildAt counts visible children, so it matches the adapter
     * position only while the list is scrolled to its top.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void loadMoreAddsTheNextPageOnce() throws Exception {
        // The regex needs id, pid and name to be adjacent and in that order; any other field order
        // in the JSON makes find fail.
        Matcher breath = Pattern.compile("\"id\":\"(\\d+)\",\"pid\":\"\\d+\",\"name\":\"呼吸系统疾病\"")
                .matcher(fetch(System.getProperty("ywj.server") + "/disease/category/list"));
        assertTrue(breath.find());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikiDiseaseListActivity.class)
                .putExtra("id", breath.group(1)).putExtra("title", "呼吸系统疾病"); // as the wiki tab starts it
        RecyclerView list = Robolectric.buildActivity(WikiDiseaseListActivity.class, intent).setup().get()
                .findViewById(R.id.fragment_wiki_recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 11); // 10 rows and the load-more footer
        // Each attempt scrolls to the last item so the footer binds and asks for the next page;
        // polling stops once the texts read with view id 0 include 没有更多数据.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list, 0).contains("没有更多数据");
        });
        // A count of 13 also shows the second page was appended only once; a repeated load would
        // push the count past 13.
        assertEquals(13, list.getAdapter().getItemCount()); // 12 rows and the "no more" footer
    }

    @Test
    public void wikiTabBrowsesCategoriesToADiseasePage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SmartTabLayout tabs = main.findViewById(R.id.fragment_news_tab);
        // All three tab names must be bound before the tab at index 2 exists to be clicked.
        waitFor(() -> texts(tabs, R.id.tab_name).size() == 3);
        tabs.getTabAt(2).performClick();
        // The menu layout appears only after the tab switch, hence the null check first; the four
        // items are two in each of the two lists.
        waitFor(() -> main.findViewById(R.id.fragment_menu_layout) != null
                && texts(main.findViewById(R.id.fragment_menu_layout), R.id.menu_item_view).size() == 4);
        ViewGroup menu = main.findViewById(R.id.fragment_menu_layout);
        // The menu's first child is the top-level category list and its second child the list of
        // subcategories.
        ListView left = (ListView) menu.getChildAt(0), right = (ListView) menu.getChildAt(1);
        assertEquals(Arrays.asList("内科疾病", "外科疾病"), texts(left, R.id.menu_item_view));
        assertEquals(Arrays.asList("呼吸系统疾病", "消化系统疾病"), texts(right, R.id.menu_item_view));
        // Selecting the second top-level entry must replace the right list with its single
        // subcategory.
        tap(left, 1);
        assertEquals(Arrays.asList("骨科疾病"), texts(right, R.id.menu_item_view));
        tap(right, 0);

        WikiDiseaseListActivity diseases = open(WikiDiseaseListActivity.class);
        assertEquals("骨科疾病", texts(diseases.getWindow().getDecorView(), R.id.common_title_content).get(0));
        RecyclerView list = diseases.findViewById(R.id.fragment_wiki_recyclerview);
        waitFor(() -> texts(list, R.id.wiki_item_name).equals(Arrays.asList("骨折", "腰椎间盘突出")));
        tapRow(list, 1, R.id.wiki_item_layout);
        Intent web = shadowOf(diseases).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The title extra carries the disease name; the URL extra is fetched directly because the
        // WebView renders nothing here.
        assertEquals("腰椎间盘突出", web.getStringExtra("INTENT_TITLE"));
        assertTrue(fetch(web.getStringExtra("INTENT_URL")).contains("椎间盘退变后髓核突出压迫神经"));
    }
}
