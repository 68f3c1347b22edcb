/*
 * Drives WebViewActivity under Robolectric against the server whose base URL comes from the
 * ywj.server property. One test starts on the category list and follows a link into an article
 * whose id it reads from the live article list. It then checks that a back press steps back in the
 * WebView history instead of closing, and that the article's closepage link finishes the activity.
 * The other tests check that a cancelled image chooser answers the page with an empty array every
 * time, and that leading spaces are trimmed from the start URL.
 */
package com.zenlevio.ywj.content;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlevio.ywj.R;
import com.zenlevio.ywj.Screens;
import com.zenlevio.ywj.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentWebTest extends Screens {
    /**
     * Sends one back-key event with the given action; a full press needs ACTION_DOWN followed by
     * ACTION_UP, as the test sends them.
     */
    private static void press(WebViewActivity activity, int action) {
        activity.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void webViewGoesBackInItsHistoryAndClosesOnTheCloseLink() throws Exception {
        String base = System.getProperty("ywj.server");
        // Takes the first numeric id in page 1 of the article list JSON; if the list is empty,
        // find fails at the next assert.
        Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(fetch(base + "/cms/article/list?page=1"));
        assertTrue(id.find());
        String first = base + "/disease/category/list", article = base + "/cms/article/get?id=" + id.group(1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "资讯", first)).setup().get();
        WebView web = activity.findViewById(R.id.wvWebView);
        // The start URL is loaded during setup, before any page callback has been invoked.
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(first); // what the page's load would leave (nothing renders here)
        // The shadow never finishes a load, so onPageFinished is called by hand; the title assert
        // after it checks that the intent's title is still shown.
        shadowOf(web).getWebViewClient().onPageFinished(web, first);
        assertEquals("资讯", ((TextView) activity.findViewById(R.id.common_title_content)).getText().toString());

        // Returning true means the client handled the navigation itself and loaded the article
        // into the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, article));
        assertEquals(article, shadowOf(web).getLastLoadedUrl());
        // With the article pushed, the history is two entries deep, so the back press finds an
        // earlier entry to return to.
        shadowOf(web).pushEntryToHistory(article);
        press(activity, KeyEvent.ACTION_DOWN);
        press(activity, KeyEvent.ACTION_UP);
        // The back press must not finish the screen; getUrl then reports the first page again.
        assertFalse(activity.isFinishing());
        assertEquals(first, web.getUrl());

        // The close link is the first href in the article's own HTML whose value contains
        // closepage.
        Matcher close = Pattern.compile("href=\"([^\"]*closepage[^\"]*)\"").matcher(fetch(article));
        assertTrue(close.find());
        // The return value is not checked here; the only requirement is that the activity is
        // finishing afterwards.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, close.group(1));
        assertTrue(activity.isFinishing());
    }

    /** The page's image chooser closed without a pick: the page hears so (nothing picked), and so each time. */
    @Test
    public void imageChooserClosedWithoutAPickAnswersThePage() {
        String page = System.getProperty("ywj.server") + "/disease/category/list";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "资讯", page)).setup().get();
        WebView web = activity.findViewById(R.id.wvWebView);
        List<Uri[]> answers = new ArrayList<>();
        // Two rounds show that the page is answered again after an earlier cancel, not only the
        // first time.
        for (int i = 1; i <= 2; i++) {
            // File-chooser params are null; answers::add records every value that reaches the
            // page's callback.
            assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, null));
            // Hands back the chooser intent the activity started, with a cancelled result and no
            // data.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_CANCELED, null);
            assertEquals(i, answers.size());
            // For no pick, the page must receive a zero-length array, not null.
            assertEquals(0, answers.get(i - 1).length);
        }
    }

    @Test
    public void aLinkWithLeadingSpacesOpensAsIs() {
        String page = System.getProperty("ywj.server") + "/disease/category/list";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.newIntent(RuntimeEnvironment.getApplication(), "资讯", "  " + page)).setup().get();
        assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.wvWebView)).getLastLoadedUrl());
    }
}
