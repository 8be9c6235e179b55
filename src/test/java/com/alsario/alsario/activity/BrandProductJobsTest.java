/*
 * Robolectric tests cover the brand and product detail screens while the user with uid 1 is logged
 * in. brand() and product() start each screen from a model holding only an id, then wait until the
 * backend's data has filled the title and the like or bought label, so assertions never read a
 * half-loaded page. tapAndWait() taps a bottom button and waits for its label to flip. relations()
 * then exposes the stored link as a "kind:uid>targetId" string such as "brand:1>2". fans() opens
 * the follower list from the focus count and returns the nicknames in list order, checking along
 * the way that each name is shown.
 */
package com.alsario.alsario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.alsario.alsario.AppLauncher;
import com.alsario.alsario.JobTestSupport;
import com.alsario.alsario.R;
import com.alsario.alsario.ShadowXml;
import com.alsario.alsario.model.Product;
import com.alsario.alsario.model.Topic;
import com.alsario.alsario.model.UserProfile;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Brand and product pages, liking them, marking a product bought, and their fans (小明 logged in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.QUALIFIERS, shadows = ShadowXml.class)
public class BrandProductJobsTest {
    private JobTestSupport app;

    @Before
    public void start() throws Exception {
        app = new JobTestSupport();
        app.login("13800000001", "123456");
    }

    @After
    public void stop() {
        app.stop();
    }

    private BrandDetailActivity brand(String id) throws InterruptedException {
        Topic topic = new Topic();
        topic.id = id;
        BrandDetailActivity.start(RuntimeEnvironment.getApplication(), topic);
        BrandDetailActivity page = app.next(BrandDetailActivity.class);
        // The wait covers both the title text and relationType, so no test reads the like button
        // before the page knows the user's relation to the brand.
        app.waitFor(() -> text(page, R.id.title).length() > 0 && page.brandInfo.relationType != null);
        return page;
    }

    private ProductDetailActivity product(String id) throws InterruptedException {
        Product product = new Product();
        product.id = id;
        ProductDetailActivity.start(RuntimeEnvironment.getApplication(), product);
        ProductDetailActivity page = app.next(ProductDetailActivity.class);
        // The bought label is filled together with the loaded state, so an empty button1_tv means
        // the product's relations have not arrived yet.
        app.waitFor(() -> text(page, R.id.title).length() > 0 && text(page, R.id.button1_tv).length() > 0);
        return page;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void tapAndWait(Activity page, int button, int label, String expected) throws InterruptedException {
        app.launcher.tap(page.findViewById(button));
        // The assert repeats the wait's condition so that, if the wait ends without the label
        // changing, the failure reports the label actually shown.
        app.waitFor(() -> expected.equals(text(page, label)));
        assertEquals(expected, text(page, label));
    }

    private List<String> fans(Activity page) throws InterruptedException {
        app.launcher.tap(page.findViewById(R.id.ll_focus_num));
        FollowUserActivity list = app.next(FollowUserActivity.class);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.ptr_lv)).getRefreshableView();
        // The follower list loads after it opens; rows() yields the adapter's items, which are
        // UserProfile objects here.
        app.waitFor(() -> !JobTestSupport.rows(rows).isEmpty());
        List<String> names = new ArrayList<>();
        for (Object row : JobTestSupport.rows(rows)) {
            names.add(((UserProfile) row).nickname);
            // the name shown, a verified user's (小明) too
            JobTestSupport.assertShown(rows.getChildAt(rows.getHeaderViewsCount() + names.size() - 1).findViewById(R.id.tv_person_name));
        }
        return names;
    }

    @Test
    public void brandPageShowsTheBrand() throws Exception {
        BrandDetailActivity page = brand("1");
        assertEquals("光影相机", text(page, R.id.title));
        assertEquals("专注无反相机的品牌", text(page, R.id.detail_info));
        // The focus count "2" matches the two fans that brandFans() lists for the same brand.
        assertEquals("2", text(page, R.id.focus_num));
        // Brand 1 starts liked by user 1, while brand 2 starts unliked, which is why
        // likeAndUnlikeABrand uses brand 2.
        assertEquals("已喜欢", text(page, R.id.button2_tv));
    }

    @Test
    public void brandPhotosFullScreen() throws Exception {
        BrandDetailActivity page = brand("1");
        android.view.View banner = page.findViewById(R.id.banner_view_pager);
        // Both events share one down time; an up 80 ms after the down and only a couple of pixels
        // away reads as a tap on the banner rather than a swipe, and the tap opens the photo
        // viewer.
        long now = android.os.SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        banner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 80, android.view.MotionEvent.ACTION_UP, 102, 101, 0));
        PhotoViewActivity photos = app.next(PhotoViewActivity.class);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) photos.findViewById(R.id.view_pager);
        // Brand 1 has two photos, and the viewer opens at the first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void likeAndUnlikeABrand() throws Exception {
        BrandDetailActivity page = brand("2");
        assertEquals("喜欢", text(page, R.id.button2_tv));
        tapAndWait(page, R.id.bottom_button2, R.id.button2_tv, "已喜欢");
        // "brand:1>2" records user 1 liking brand 2; unliking must remove that same entry.
        assertTrue(app.relations().contains("brand:1>2"));
        tapAndWait(page, R.id.bottom_button2, R.id.button2_tv, "喜欢");
        assertFalse(app.relations().contains("brand:1>2"));
    }

    @Test
    public void brandFans() throws Exception {
        assertEquals(List.of("小红", "小明"), fans(brand("1")));
    }

    @Test
    public void productPageShowsTheProduct() throws Exception {
        ProductDetailActivity page = product("1");
        assertEquals("光影 X10 微单", text(page, R.id.title));
        assertEquals("光影 X10 微单", text(page, R.id.tv_head_title));
        assertEquals("已喜欢", text(page, R.id.button3_tv));
        // The bought button names the action: bought already, it offers "未买过".
        assertEquals("未买过", text(page, R.id.button1_tv));
    }

    /** A review and its editor (nothing in the app links to them yet), started from their intents as Android would. */
    @Test
    public void reviewScreens() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The start comes from the application context rather than an activity, which Android only
        // allows with FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new android.content.Intent(context, ReviewActivity.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        ReviewActivity review = app.next(ReviewActivity.class);
        assertEquals("Mia 的点评", text(review, R.id.tv_head_title));
        JobTestSupport.assertShown(review.findViewById(R.id.iv_person));

        // The editor: the code's 4.5 on five stars at the bar's own width, + adds half a star.
        review.startActivity(new android.content.Intent(review, ReviewEditActivity.class));
        ReviewEditActivity edit = app.next(ReviewEditActivity.class);
        android.widget.RatingBar bar = (android.widget.RatingBar) edit.findViewById(R.id.ratingBar);
        // The width is read before measure(0, 0); measuring with unspecified specs yields the
        // bar's natural width, so the equality shows the layout gave the bar its own width and did
        // not stretch it.
        int width = bar.getWidth();
        bar.measure(0, 0);
        assertEquals(List.of(4.5f, 5, bar.getMeasuredWidth()), List.of(bar.getRating(), bar.getNumStars(), width));
        app.launcher.tap(edit.findViewById(R.id.buttn1));
        // The zero delta demands an exact 5.0 after one tap from 4.5.
        assertEquals(5.0f, bar.getRating(), 0f);
    }

    @Test
    public void likeAProduct() throws Exception {
        ProductDetailActivity page = product("2");
        tapAndWait(page, R.id.bottom_button3, R.id.button3_tv, "已喜欢");
        // Products are liked under the "commodity" kind, so user 1 liking product 2 is stored as
        // "commodity:1>2".
        assertTrue(app.relations().contains("commodity:1>2"));
    }

    @Test
    public void markAProductBought() throws Exception {
        ProductDetailActivity page = product("2");
        // Product 2 has not been bought yet, so its button offers "买过"; after the tap it offers
        // "未买过" and the relation "bought:1>2" exists.
        assertEquals("买过", text(page, R.id.button1_tv));
        tapAndWait(page, R.id.bottom_button1, R.id.button1_tv, "未买过");
        assertTrue(app.relations().contains("bought:1>2"));
    }

    @Test
    public void productFans() throws Exception {
        // Product 1 has user 1 as its only fan.
        assertEquals(List.of("小明"), fans(product("1")));
    }
}
