/*
 * Robolectric tests for the 我 page and the profile screens reached from it: PersonalDetailActivity
 * and the name, phone, bind-phone and password screens it opens. Robolectric records started
 * activities instead of running them, so each step takes the intent that a tap started, builds the
 * next activity from it, fills fields, taps the submit button and waits for the server's reply to
 * change the session or the shown text. UserSession holds the signed-in user that many checks read
 * after a change, and the profile screen is paused and resumed before it is read after a change
 * made on another screen. Helpers open the profile, pick dialog items, read what Glide loaded and
 * try a password login.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britezo.moviemanager.activity.AboutActivity;
import com.britezo.moviemanager.activity.FeedbackActivity;
import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MyCommentActivity;
import com.britezo.moviemanager.activity.SettingActivity;
import com.britezo.moviemanager.activity.SysMessageActivity;
import com.britezo.moviemanager.activity.user.BindPhoneActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.activity.user.ModifyNameActivity;
import com.britezo.moviemanager.activity.user.ModifyPhoneActivity;
import com.britezo.moviemanager.activity.user.ModifyPwdActivity;
import com.britezo.moviemanager.activity.user.PersonalDetailActivity;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserResult;
import com.britezo.moviemanager.util.UserSession;
import com.bumptech.glide.request.Request;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

public class ProfileTest extends AppTestBase {

    /** Signed in: the 我 page shows the user's avatar and name; its six entries open their screens. */
    @Test
    public void personalPageShowsUserAndOpensEntries() throws Exception {
        String phone = signIn();
        MainActivity activity = launch();
        View page = mePage(activity);
        assertTrue(shows(page, phone));
        // The avatar check compares the session's user_img_url with the model Glide was asked to
        // load, not with pixels.
        assertEquals(UserSession.INSTANCE.getUserInfo(activity).user_img_url, loadedImage((ImageView) page.findViewById(R.id.imageView)));

        // Each pair maps a tappable view on the page to the activity it must start; the views are
        // tapped in this order, and each started intent is checked right after its tap.
        Object[][] entries = {{R.id.layoutUser, PersonalDetailActivity.class}, {R.id.tvMessage, SysMessageActivity.class},
            {R.id.tvComment, MyCommentActivity.class}, {R.id.tvSetting, SettingActivity.class},
            {R.id.tvFeedback, FeedbackActivity.class}, {R.id.tvAbout, AboutActivity.class}};
        for (Object[] entry : entries) {
            click(page.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    /** Signed out: the default avatar and 点击登录; the profile, messages and comments entries open login. */
    @Test
    public void signedOutPersonalPageShowsDefaultsAndOpensLogin() throws Exception {
        MainActivity activity = launch();
        View page = mePage(activity);
        assertTrue(shows(page, "点击登录"));
        // Signed out, Glide is given an android.resource uri built from a resource id; the next
        // check ties that hard-coded id to the drawable ic_default_avatar.
        assertEquals("android.resource://com.britezo.moviemanager/2130837609", loadedImage((ImageView) page.findViewById(R.id.imageView)));
        assertEquals("com.britezo.moviemanager:drawable/ic_default_avatar", activity.getResources().getResourceName(2130837609));

        // These three entries lead to login when signed out; the other three are not tried here.
        for (int id : new int[] {R.id.layoutUser, R.id.tvMessage, R.id.tvComment}) {
            click(page.findViewById(id));
            assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    /** The camera is handed a content uri; a picture picked from the gallery is uploaded and becomes the avatar. */
    @Test
    public void pickedPictureBecomesAvatar() throws Exception {
        signIn();
        PersonalDetailActivity detail = openProfile().get();
        // CAMERA is granted first so that the camera choice is not held back by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(detail.findViewById(R.id.layoutImg));
        // Item 1 of the photo dialog is the camera; the intent it starts carries
        // MediaStore.EXTRA_OUTPUT, the location the picture is to be written to.
        chooseItem(1);
        Uri output = nextStarted(detail).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The location must be a content uri, given through a content provider rather than as a
        // file path.
        assertEquals("content", output.getScheme());

        click(detail.findViewById(R.id.layoutImg));
        // Item 0 is the gallery, whose intent is ACTION_PICK.
        chooseItem(0);
        Intent pick = nextStarted(detail);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A poster from the test resources is copied into the app's cache dir and returned as the
        // picked uri, so the upload sends known bytes.
        File picture = new File(detail.getCacheDir(), "picked.png");
        try (InputStream in = ProfileTest.class.getResourceAsStream("/server-data/poster_1.png")) {
            Files.copy(in, picture.toPath());
        }
        // The old url is kept so that the wait can tell when the session holds the uploaded
        // avatar.
        String before = UserSession.INSTANCE.getUserInfo(detail).user_img_url;
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> !before.equals(UserSession.INSTANCE.getUserInfo(detail).user_img_url));
        String avatar = UserSession.INSTANCE.getUserInfo(detail).user_img_url;
        // The new url is fetched and compared byte for byte with the picked file, which shows that
        // the server stores the upload unchanged.
        try (InputStream served = new URL(avatar).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), served.readAllBytes()));
        }
        // The profile screen also asked Glide for the new url.
        assertEquals(avatar, loadedImage((ImageView) detail.findViewById(R.id.imageView)));
    }

    /** Name (its own screen), sex (a dialog) and birthday (a date picker) are changed and shown. */
    @Test
    public void nameSexAndBirthdayAreChanged() throws Exception {
        String phone = signIn();
        ActivityController<PersonalDetailActivity> controller = openProfile();
        PersonalDetailActivity detail = controller.get();
        // substring(7) keeps the phone's tail, for example the last four digits of an 11-digit
        // number, so each account gets its own name.
        String name = "影迷" + phone.substring(7);

        click(detail.findViewById(R.id.layoutName));
        // The started intent is turned into a real ModifyNameActivity; its save button has the id
        // btnLogin.
        ModifyNameActivity modifyName = start(ModifyNameActivity.class, nextStarted(detail));
        type(modifyName, R.id.tiName, name);
        click(modifyName.findViewById(R.id.btnLogin));
        // The name screen finishes once the server accepts the name; only then is the profile
        // resumed and read.
        waitFor(modifyName::isFinishing);
        controller.pause().resume();
        assertEquals(name, text(detail, R.id.tvName));

        click(detail.findViewById(R.id.layoutSex));
        // Item 1 of the sex dialog is 女; the text changes when the reply arrives, so it is
        // awaited.
        chooseItem(1);
        waitFor(() -> "女".equals(text(detail, R.id.tvSex)));

        click(detail.findViewById(R.id.layoutBirthday));
        // The date picker is a framework DialogFragment added through a transaction, so pending
        // transactions are run before it is looked up by its tag.
        detail.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) detail.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertEquals(1990, picker.getSelectedDay().getYear());
        // Months are zero-based in this picker: (1995, 2, 7) is 7 March, shown as 1995-3-7 with no
        // zero padding.
        picker.onDayOfMonthSelected(1995, 2, 7);
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        waitFor(() -> "1995-3-7".equals(text(detail, R.id.tvBirthday)));
    }

    /** A new phone gets an SMS code, and binding it with that code changes the user's phone. */
    @Test
    public void phoneIsRebound() throws Exception {
        signIn();
        ActivityController<PersonalDetailActivity> controller = openProfile();
        PersonalDetailActivity detail = controller.get();
        String phone = newPhone();

        click(detail.findViewById(R.id.layoutPhone));
        ModifyPhoneActivity modifyPhone = start(ModifyPhoneActivity.class, nextStarted(detail));
        type(modifyPhone, R.id.tiName, phone);
        // ModifyPhoneActivity also submits through btnLogin; once the server has sent the code, it
        // finishes and starts BindPhoneActivity.
        click(modifyPhone.findViewById(R.id.btnLogin));
        waitFor(modifyPhone::isFinishing);
        Intent next = nextStarted(modifyPhone);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneActivity bind = start(BindPhoneActivity.class, next);
        type(bind, R.id.tiAccount, phone);
        assertFalse(bind.findViewById(R.id.btnNext).isEnabled()); // no code yet
        // The code comes from the server's record of the last SMS sent to this phone, which is the
        // code the app asked for.
        type(bind, R.id.tiCode, server.lastSmsCode(phone));
        assertTrue(bind.findViewById(R.id.btnNext).isEnabled());
        click(bind.findViewById(R.id.btnNext));
        waitFor(bind::isFinishing);
        // Only after a resume does the profile show the new phone.
        controller.pause().resume();
        assertEquals(phone, text(detail, R.id.tvPhone));
    }

    /** A changed password signs the user out and opens login; the new password then signs in. */
    @Test
    public void passwordChangeSignsOut() throws Exception {
        String phone = signIn();
        ActivityController<PersonalDetailActivity> controller = openProfile();
        PersonalDetailActivity detail = controller.get();

        click(detail.findViewById(R.id.layoutPwd));
        ModifyPwdActivity modifyPwd = start(ModifyPwdActivity.class, nextStarted(detail));
        // "secret" is the account's current password; passwordChangeRefused signs in with it.
        type(modifyPwd, R.id.tiOldPwd, "secret");
        type(modifyPwd, R.id.tiPwd, "secret2");
        type(modifyPwd, R.id.tiPwdConfirm, "secret2");
        click(modifyPwd.findViewById(R.id.btnFinish));
        waitFor(modifyPwd::isFinishing);
        // The session is cleared before login opens, and on its next resume the profile screen
        // finishes itself.
        assertEquals(LoginActivity.class.getName(), nextStarted(modifyPwd).getComponent().getClassName());
        assertFalse(UserSession.INSTANCE.isLoggedIn(detail));
        controller.pause().resume();
        assertTrue(detail.isFinishing());
        // login goes straight through UserApi, so it checks the server, not the app's screens.
        assertTrue(login(phone, "secret2"));
    }

    /** Each empty field of the name, phone, bind and password screens shows its error. */
    @Test
    public void emptyFieldsShowTheirErrors() throws Exception {
        // Each error is read right after its tap with no wait, so it comes from checks made before
        // any request.
        ModifyNameActivity name = start(ModifyNameActivity.class, new Intent());
        click(name.findViewById(R.id.btnLogin));
        assertEquals("请输入昵称", error(name, R.id.tiName));

        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class, new Intent());
        click(phone.findViewById(R.id.btnLogin));
        // Here the error sits on the layout tiLayoutName, while the name screen sets it on tiName;
        // each check reads the view its screen uses.
        assertEquals("请输入正确的手机号", error(phone, R.id.tiLayoutName));

        BindPhoneActivity bind = start(BindPhoneActivity.class, new Intent());
        click(bind.findViewById(R.id.btnNext));
        assertEquals("请输入正确的手机号", error(bind, R.id.tiLayoutAccount));
        // A phone is filled in first so that the next tap reaches the code check.
        type(bind, R.id.tiAccount, newPhone());
        click(bind.findViewById(R.id.btnNext));
        assertEquals("请输入验证码", error(bind, R.id.tiLayout));

        ModifyPwdActivity pwd = start(ModifyPwdActivity.class, new Intent());
        click(pwd.findViewById(R.id.btnFinish));
        assertEquals("请输入旧密码", error(pwd, R.id.tiOldPwd));
        // Fields are filled one at a time; each tap stops at the first empty field, so the three
        // errors appear in order.
        type(pwd, R.id.tiOldPwd, "secret");
        click(pwd.findViewById(R.id.btnFinish));
        assertEquals("请输入新密码", error(pwd, R.id.tiPwd));
        type(pwd, R.id.tiPwd, "secret2");
        click(pwd.findViewById(R.id.btnFinish));
        assertEquals("请再次输入新密码", error(pwd, R.id.tiPwdConfirm));
        assertFalse(name.isFinishing() || phone.isFinishing() || bind.isFinishing() || pwd.isFinishing());
    }

    /** A password change is refused when the new pair differs or the old password is wrong; the user stays signed in. */
    @Test
    public void passwordChangeRefused() throws Exception {
        String phone = signIn();
        ModifyPwdActivity pwd = start(ModifyPwdActivity.class, new Intent());
        type(pwd, R.id.tiOldPwd, "secret");
        type(pwd, R.id.tiPwd, "secret2");
        type(pwd, R.id.tiPwdConfirm, "secret3");
        click(pwd.findViewById(R.id.btnFinish));
        // The mismatch toast is read at once with no wait, so the two new passwords are compared
        // before anything is sent.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // The second try makes the pair match and the old password wrong, so only the server can
        // refuse it, and its toast is awaited.
        type(pwd, R.id.tiOldPwd, "wrong");
        type(pwd, R.id.tiPwdConfirm, "secret2");
        click(pwd.findViewById(R.id.btnFinish));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        assertTrue(UserSession.INSTANCE.isLoggedIn(pwd));
        // The original password still signs in, so nothing changed on the server.
        assertTrue(login(phone, "secret"));
    }

    // ---- helpers ----

    /** From the launcher: the 我 tab, then the user row; the profile screen it starts. */
    private static ActivityController<PersonalDetailActivity> openProfile() {
        MainActivity activity = launch();
        click(mePage(activity).findViewById(R.id.layoutUser));
        // The intent that the tap started is built into the profile activity here; setup() runs it
        // through resume.
        return Robolectric.buildActivity(PersonalDetailActivity.class, nextStarted(activity)).setup();
    }

    /** Taps an item of the list dialog shown last. */
    private static void chooseItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // getChildAt counts shown children, which match adapter positions while the list starts at
        // its first item; the position also fills the id argument.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** What the image view was last asked to show, once Glide has loaded it. */
    private static Object loadedImage(ImageView view) throws Exception {
        // Glide keeps its Request as the view's tag; the wait ends once a request is there and
        // complete.
        waitFor(() -> view.getTag() instanceof Request && ((Request) view.getTag()).isComplete());
        // model is a private field of the concrete request class and holds what was passed to
        // load(), which the tests compare with a url or a resource uri.
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(view.getTag());
    }

    /** Whether the server signs the phone in with the password (through the app's UserApi). */
    private static boolean login(String phone, String pwd) throws Exception {
        // A Boolean slot starts as null, meaning no reply yet; onSuccess and onError set it to
        // true or false, and the wait ends on either.
        final Boolean[] ok = new Boolean[1];
        new UserApi().loginByPassword(RuntimeEnvironment.getApplication(), phone, pwd, new DefaultCallback<BaseModel<UserResult>>() {
            @Override
            public void onSuccess(BaseModel<UserResult> result) {
                ok[0] = true;
            }

            @Override
            public void onError(int code, String msg) {
                ok[0] = false;
            }
        });
        waitFor(() -> ok[0] != null);
        return ok[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
