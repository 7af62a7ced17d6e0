/*
 * Checks the third tab of HomeActivity, MyCenterFragment, for a guest and for a signed-in member.
 * mine() builds the activity, taps the mine radio button and asserts the pager moved to page 2;
 * the tests then click entries and read the started intent. The member test first binds a
 * third-party profile whose avatar URL points at a local HttpServer. This lets the fragment show
 * both the name built from the phone and an image loaded by Glide before the logout path is
 * checked.
 */
package com.melnora.microshop.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.melnora.domain.model.user.UserInfoModel;
import com.melnora.domain.respository.LoginRespository;
import com.melnora.microshop.R;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.main.home.fragment.MyCenterFragment;
import com.melnora.microshop.view.SelectableRoundedImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import static com.melnora.data.URLenu.DEFAULT_M_URL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page of HomeActivity for a guest and for a member. */
public class MinePageTest extends HomeTestBase {

    private void mine() {
        home();
        home.findViewById(R.id.rb_mine).performClick();
        assertEquals(2, home.getViewPager().getCurrentItem());
    }

    @Test
    public void guestIsSentToTheLoginPageFromEveryEntry() throws Exception {
        locatedBySplash();
        mine();
        assertEquals(View.INVISIBLE, view(MyCenterFragment.class, R.id.tv_username).getVisibility());
        assertEquals(View.GONE, view(MyCenterFragment.class, R.id.tv_login_out).getVisibility());
        // Each of the four entries must start LoginActivity with the extra naming LoginFragment,
        // so a guest reaches none of the order, favourite or binding screens.
        for (int id : new int[]{R.id.iv_user, R.id.my_order, R.id.my_favourite, R.id.bind}) {
            view(MyCenterFragment.class, id).performClick();
            Intent login = shadowOf(home).getNextStartedActivity();
            assertEquals("LoginFragment", login.getStringExtra("LoginActivity"));
            assertTrue(login.getComponent().getClassName().endsWith(".LoginActivity"));
        }
    }

    @Test
    public void pageMarkedVisibleBeforeItsViewShowsTheGuestLayoutOnceShown() throws Exception {
        // The fragment is built outside any pager so its visible hint can be set before it has a
        // view. Adding it afterwards must still lay out the guest state.
        MyCenterFragment mine = MyCenterFragment.newInstance();
        mine.setUserVisibleHint(true); // as a pager does before adding it
        home();
        home.getSupportFragmentManager().beginTransaction().add(mine, "mine").commitNow();
        assertEquals(View.INVISIBLE, mine.getView().findViewById(R.id.tv_username).getVisibility());
    }

    @Test
    public void memberSeesNameAndAvatarOpensOrdersFavouritesBindingsAndLogsOutAfterConfirm() throws Exception {
        locatedBySplash();
        UserInfoModel user = member();
        // An 8x8 PNG is built in memory so that the avatar request returns an image that can be
        // decoded.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, which is read back below to build the avatar
        // URL.
        HttpServer photos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        photos.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        photos.start();
        Probe<Object> bound = new Probe<Object>() {};
        // Binding a SINA profile with profile_image_url attaches the avatar to the member. Its uid
        // is made unique from the member's phone.
        new LoginRespository(context).bindThirdCastInfo(bound, map("type", "SINA", "uid", "wb-" + user.getAccount(),
                "memberId", user.getMemberId(), "profile_image_url", "http://127.0.0.1:" + photos.getAddress().getPort() + "/wb.png"));
        bound.get();

        mine();
        // The name is a fixed prefix plus the phone from index 7 on; for example, 13800001001
        // gives 1001.
        until("name shown", () -> ("用户" + user.getAccount().substring(7)).equals(text(view(MyCenterFragment.class, R.id.tv_username))));
        SelectableRoundedImageView image = view(MyCenterFragment.class, R.id.iv_user);
        // A GlideBitmapDrawable appears only once the served PNG has been decoded, so the photo
        // server is stopped only after this wait.
        until("avatar shown", () -> image.getDrawable() instanceof GlideBitmapDrawable);
        photos.stop(0);

        view(MyCenterFragment.class, R.id.my_order).performClick();
        // The shopid 234 is fixed in the expected order URL and is not taken from the member.
        assertEquals("WebViewActivity " + DEFAULT_M_URL.getName() + "/home/Order/OrderListNew?type=0&shopid=234", next());
        view(MyCenterFragment.class, R.id.my_favourite).performClick();
        assertEquals("WebViewActivity " + DEFAULT_M_URL.getName() + "/micro-shop-resource/shop/customer-center/collected-product.html?memberId="
                + user.getMemberId(), next());
        view(MyCenterFragment.class, R.id.bind).performClick();
        assertEquals("ThirdAccoundManagerActivity", next());

        View logout = view(MyCenterFragment.class, R.id.tv_login_out);
        logout.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The confirm button's id comes from the common module's R, not the app's.
        confirm.findViewById(melnora.com.common.R.id.dialogplus_confirm).performClick();
        // Confirming clears the application's user, and the same fragment switches back to the
        // guest views without being rebuilt.
        assertNull(SpringApplication.getUserInfo());
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals(View.INVISIBLE, view(MyCenterFragment.class, R.id.tv_username).getVisibility());
    }
}
