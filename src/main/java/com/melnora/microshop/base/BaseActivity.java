/*
 * Base activity that wraps each layout with a title bar and, on KitKat and later, draws a black
 * tinted status bar behind a translucent one. Each instance adds itself to the application's
 * shared activity list on create and removes itself on destroy. Fragments go into the
 * R.id.fragment container through the back stack, and back presses reach the selected BaseFragment
 * first. It also offers a progress dialog, a share board with an extra QR-code button, and a photo
 * pipeline: the camera or a one-image gallery pick leads to CropImage, and the crop result is
 * decoded and passed to the media scanner.
 */
package com.melnora.microshop.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.utility.IMPrefsTools;
import com.melnora.common.cache.ACache;
import com.melnora.common.dialog.DialogPlusUtils;
import com.melnora.common.dialog.dialogplus.DialogPlus;
import com.melnora.common.dialog.dialogplus.ViewHolder;
import com.melnora.common.log.MLog;
import com.melnora.common.utils.FileUtils;
import com.melnora.data.executor.Ex;
import com.melnora.domain.model.toolbar.ToolBarItemModel;
import com.melnora.microshop.R;
import com.melnora.microshop.camera.CameraActivity;
import com.melnora.microshop.camera.cropiamge.CropImage;
import com.melnora.microshop.camera.photo.PhotoWallActivity;
import com.melnora.microshop.main.app.SpringApplication;
import com.melnora.microshop.system.SystemBarTintManager;
import com.melnora.microshop.util.MToast;
import com.melnora.microshop.util.zxing.EncodingUtils;
import com.melnora.microshop.view.TitleBarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements BackHandledInterface so that BaseFragment.onStart can register the fragment that
 * onBackPressed asks first.
 */
public class BaseActivity extends AppCompatActivity implements BackHandledInterface {

    /**
     * Fixed preference keys used by saveLoginInfoToLocal for the three login values.
     */
    private static final String APPKEY = "appkey";
    private static final String PASSWORD = "password";
    private static final String USER_ID = "userId";

    /**
     * Reference to this activity, set in onCreate for subclasses and inner classes.
     */
    protected BaseActivity baseActivity;
    private TitleBarView titleBarView;
    protected FragmentManager mFragmentManager;
    protected FragmentTransaction mFragmentTransaction;
    private SystemBarTintManager tintManager;
    protected Handler mHandler;
    /**
     * Title bar height in pixels. It is read again on each setContentView(int) and used as the top
     * margin for RelativeLayout and FrameLayout roots.
     */
    private float dimension;
    public UMShareAPI mShareAPI = null;
    /**
     * Most recently started BaseFragment, set through setSelectedFragment. It stays null until one
     * starts and is never cleared here.
     */
    private BaseFragment mBackHandedFragment;
    /**
     * List owned by the application and shared by every BaseActivity. Each instance adds itself
     * once in onCreate and removes itself in onDestroy.
     */
    protected List<AppCompatActivity> mActivitys;
    protected Dialog mProgressDialog;

    /**
     * Latest QR dialog. The save button dismisses whichever dialog this field holds when it is
     * clicked.
     */
    private DialogPlus dialogIvCode;
    /**
     * Inflated on the first setScanCode call and reused for every later dialog.
     */
    private View qrCodeView;

    /**
     * Path of the image being cropped. The gallery branch and startPhotoZoom write it, and
     * setPicToView falls back to it when the crop result carries no path.
     */
    private String strImgPath;
    /**
     * Kept across camera results, so a result with no data URI crops the previous URI again.
     */
    private Uri imgUri;


    private String guestId;
    protected ACache aCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes ahead of
        // super.onCreate and of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_STATUS exists from KitKat on. Below that level tintManager stays null,
        // so applySelectedColor does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(android.R.color.black);
        }

        // Cache tied to the application context rather than to this activity.
        aCache = ACache.get(SpringApplication.getContext());

        mHandler = new Handler();
        // onActivityResult forwards every result to this share API.
        mShareAPI = UMShareAPI.get(this);

        MobclickAgent.enableEncrypt(true);
        baseActivity = this;
        mFragmentManager = getSupportFragmentManager();
        // Runs last, so the activity joins the shared list only after the rest of setup.
        initActivityList();
    }

    private void initActivityList() {
        // Fetched lazily from the application, since each activity starts with a null field.
        if (mActivitys == null) {
            mActivitys = SpringApplication.getContext().getmActivitys();
        }
        mActivitys.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fetched again if null, so removal works even if initActivityList never ran.
        if (mActivitys == null) {
            mActivitys = SpringApplication.getContext().getmActivitys();
        }
        // The size check skips removal when the list is already empty.
        if (mActivitys.size() > 0) {
            mActivitys.remove(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //标准统计应用程序的各Activity启动时间
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The inflated view gets the title bar as its first child. For RelativeLayout and
        // FrameLayout the root is also given a top margin of dimension (already in pixels). A LinearLayout
        // gets no margin because it stacks the title bar above the content itself.
        dimension = getResources().getDimension(R.dimen.height_5_5_80);
        // Inflated with a null parent, so the root has no layout params yet. That is why the
        // branches below create MATCH_PARENT params when getLayoutParams returns null.
        View view = getLayoutInflater().inflate(layoutResID, null);
        titleBarView = new TitleBarView(this);
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).addView(titleBarView, 0);
        }
        if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).addView(titleBarView, 0);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            // getDimension returns a float in pixels and the cast truncates it, so 96.75 becomes a
            // 96 px margin.
            layoutParams.setMargins(0, (int) dimension, 0, 0);
            view.setLayoutParams(layoutParams);
        }

        if (view instanceof FrameLayout) {
            ((FrameLayout) view).addView(titleBarView, 0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            layoutParams.setMargins(0, (int) dimension, 0, 0);
            view.setLayoutParams(layoutParams);
        }
        // Must run after titleBarView is created, or the back icon gets no listener.
        ivBackPress();
        // Goes to the View overload below, which only forwards to the framework.
        setContentView(view);
    }

    /**
     * The layout must contain R.id.fragment. Each call adds one back-stack entry, and
     * onBackPressed finishes the activity once the count is at 1 or less. A null fragment is
     * ignored.
     */
    public void startFragment(Fragment fragment) {
        if (fragment != null) {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.fragment, fragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        }
    }

    /**
     * A null msg gets the default loading text. If a dialog is already showing, the call returns
     * without changing that dialog's text. Any exception is swallowed, which leaves no dialog and
     * reports nothing.
     */
    public void showProgress(String msg) {
        try {
            if (msg == null)
                msg = "数据努力加载中···";
            if (mProgressDialog != null && mProgressDialog.isShowing())
                return;
            mProgressDialog = new Dialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            // The no-title feature has to be requested before show() creates the dialog's decor.
            mProgressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.getWindow().setBackgroundDrawableResource(R.drawable.tran_bg);
            // The content view is set after show(), so the dialog appears with the inflated layout
            // and msg text.
            mProgressDialog.show();

            View common = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog_layout, null);
            TextView text = (TextView) common.findViewById(R.id.dialog_message);
            text.setText(msg);
            mProgressDialog.setContentView(common);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭等待对话框
     */
    public void dismissProgressDialog() {
        try {
            // Only a showing dialog is dismissed. The field keeps the dismissed dialog, and the
            // next showProgress builds a new one.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public void httpError(Throwable e) {
        // Only an Ex with a non-null msg produces a toast. Any other Throwable ends here with
        // nothing shown.
        if (e instanceof Ex) {
            if (((Ex) e).msg != null) {
                MToast.showToast(this, ((Ex) e).msg);
            } else if (((Ex) e).getException() != null) {

            }
        }
    }

    @Override
    public void setContentView(View view) {
        // Every layout passed through setContentView(int) reaches the window here.
        super.setContentView(view);
    }

    /**
     * 改变标题栏的颜色
     */
    public void setLeftColor(boolean isWhite) {
        // Like every title-bar setter below, this does nothing until setContentView(int) has
        // created titleBarView.
        if (titleBarView != null) {
            titleBarView.changeLeftColor(isWhite);
        }

    }

    /**
     * 对标题栏的退出按钮进行监听
     */
    public void ivBackPress() {
        if (titleBarView != null) {
            // Routing the icon through onBackPressed gives the selected fragment the first chance
            // to handle the press.
            titleBarView.getIvLeft().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

    }

    /**
     * 给标题栏中间的文本赋值
     *
     * @param centerText
     */
    public void setCenterText(String centerText) {
        if (titleBarView != null) {
            titleBarView.setCenterText(centerText);
        }

    }

    /**
     * 设置标题栏中间文字的可见性
     *
     * @param visiable
     */
    public void setCenterVisiable(int visiable) {
        if (titleBarView != null) {
            titleBarView.setCenterVisiable(visiable);
        }
    }

    /**
     * 给标题栏右上角的文字赋值
     *
     * @param rightText
     */
    public void setRightText(String rightText) {
        if (titleBarView != null) {
            titleBarView.setRightText(rightText);
        }

    }

    /**
     * 设置标题栏中右边文字的可见性
     *
     * @param visiable
     */
    public void setRightVisiable(int visiable) {
        if (titleBarView != null) {
            titleBarView.setRightVisiable(visiable);
        }

    }

    /**
     * 设置标题栏的可见
     *
     * @param visiable
     */
    public void setTitleViewVisiable(int visiable) {
        if (titleBarView != null) {
            titleBarView.setTitleViewVisiable(visiable);
        }
    }

    /**
     * 设置返回按钮的可见性
     *
     * @param visiable
     */
    public void setIvBackVisiable(int visiable) {
        if (titleBarView != null) {
            titleBarView.setIcBackVisiable(visiable);
        }

    }

    /**
     * 设置标题栏中文字的颜色
     *
     * @param color
     */
    public void setContentColor(int color) {
        if (titleBarView != null) {
            titleBarView.setContentColor(color);
        }

    }

    /**
     * 设置分割线的可见性
     *
     * @param visiable
     */
    public void setDividerLineVisiable(int visiable) {
        if (titleBarView != null) {
            titleBarView.setDividerLineVisiable(visiable);
        }

    }

    /**
     * 设置某个页面的主题颜色
     *
     * @param color
     */
    public void applySelectedColor(int color) {
        // tintManager is null below KitKat. A color of 0 also sets the tint alpha to zero and adds
        // the translucent flag again, so nothing is drawn behind the status bar.
        if (tintManager != null) {
            tintManager.setTintColor(color);
            if (color == 0) {
                tintManager.setStatusBarAlpha(0.00f);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    /**
     * 设置状态栏是否透明
     *
     * @param on
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent bit and leaves the other window flags as they were.
            winParams.flags |= bits;
        } else {
            // AND with the inverted mask clears only that bit.
            winParams.flags &= ~bits;
        }
        // Changes to the attributes take effect only after they are written back to the window.
        win.setAttributes(winParams);
    }

    /**
     * 当Fragment中发生了返回事件，由本方法处理，先传递给Fragment，然后再处理Activity
     */
    @Override
    public void onBackPressed() {
        // A fragment that returns true has consumed the press. Otherwise a back-stack count of 0
        // or 1 finishes the activity. With two startFragment calls the count is 2, so super pops
        // back to the first fragment.
        if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
            int size = mFragmentManager.getBackStackEntryCount();
            if (size == 1 || size == 0) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    public TitleBarView getTitleBarView() {
        // With no title bar this returns a new, unattached TitleBarView, so changes made to it are
        // never shown.
        return titleBarView != null ? titleBarView : new TitleBarView(this);
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {
        // Called from BaseFragment.onStart, so the fragment that started most recently wins.
        this.mBackHandedFragment = selectedFragment;
    }

    /**
     * 分享跳对话框
     */
    public void share(final ToolBarItemModel data) {
        // Shows four platforms plus a custom "scan_pic" button. Custom buttons arrive in the
        // callback with a null share_media and are told apart by their keyword.
        ShareAction shareAction = new ShareAction(BaseActivity.this)
                .setDisplayList(SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .addButton("scan_pic", "scan_pic", "umeng_socialize_menu_default", "umeng_socialize_menu_default")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (share_media == null) {
                            if (snsPlatform.mKeyword.equals("scan_pic")) {
                                setScanCode(data.getShareUrl());
                            }
                        } else {
                            // The share image is built from the image URL in the model.
                            UMImage image = new UMImage(BaseActivity.this, data.getImageUrl());//网络图片
                            // A second ShareAction sends the page to the chosen platform, with the
                            // model's share URL, title and description.
                            new ShareAction(BaseActivity.this).setPlatform(share_media)
                                    .withMedia(image)
                                    .withTargetUrl(data.getShareUrl())
                                    .withTitle(data.getTitle())
                                    .withText(data.getDescription())
                                    .setCallback(umShareListener)
                                    .share();
                        }
                    }
                });
        // Hides the board title, draws no background shape under the items and labels the cancel
        // button.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleVisibility(false);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonText("取消");
        shareAction.open(config);
    }

    /**
     * Shows a toast for each outcome, naming the platform.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MLog.d("platform = " + platform);
            Toast.makeText(BaseActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BaseActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                MLog.d("throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BaseActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 保存用户信息到本地
     *
     * @param userId
     * @param password
     * @param appkey
     */
    private void saveLoginInfoToLocal(String userId, String password, String appkey) {
        // Stores the three values in IM preferences under the fixed keys declared at the top.
        IMPrefsTools.setStringPrefs(this, USER_ID, userId);
        IMPrefsTools.setStringPrefs(this, PASSWORD, password);
        IMPrefsTools.setStringPrefs(this, APPKEY, appkey);
    }

    /**
     * The request codes 1 (camera), 2 (TAILORING, crop) and 200 (gallery) must stay distinct,
     * because onActivityResult dispatches on them.
     */
    private static final int RESULT_CAPTURE_IMAGE = 1;

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
    }

    /**
     * 打开相册选择一张图片
     */
    public void openPhonos() {
        Intent intent = new Intent(this, PhotoWallActivity.class);
        // Limits the pick to one image, and onActivityResult reads only the first path.
        int maximum = 1;
        intent.putExtra("maximum", maximum);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the share API first, whatever its request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Gallery result: the first path in "picData" becomes strImgPath and goes on to cropping.
        if (requestCode == 200 && resultCode == PhotoWallActivity.RESULT_PICKED) {
            String path;
            ArrayList<String> paths = (ArrayList<String>) data.getExtras().getSerializable("picData");
            File file = new File(paths.get(0).toString());//切图
            path = paths.get(0).toString();
            strImgPath = path;
            startPhotoZoom(Uri.fromFile(file));
        } else if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == CameraActivity.RESULT_PHOTO) {
            try {
                // Camera result: imgUri is replaced only when the result carries a data URI.
                if (data != null && data.getData() != null) {
                    imgUri = data.getData();
                }
                startPhotoZoom(imgUri);
            } catch (Exception e) {
                Log.e("春秋旅游", "-----Exception--|=" + e.getMessage());
            }
        } else if (requestCode == TAILORING && resultCode == RESULT_OK) {
            if (data != null) {
                setPicToView(data);
            }
        } else if (requestCode == TAILORING && resultCode == CropImage.RESULT_RETAKE) {
            takePhoto();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for request code 206 are only logged.
        if (requestCode == 206) {
            MLog.d("requestCode = " + requestCode);
            MLog.d("permissions = " + permissions);
            MLog.d("grantResults = " + grantResults);

        }
    }

    /**
     * Request code for CropImage, checked in onActivityResult.
     */
    private static final int TAILORING = 2;

    /**
     * 切除图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        try {
            // Resolves the URI to an absolute path. That path overwrites strImgPath and later
            // serves as the fallback in setPicToView.
            strImgPath = FileUtils.getImageAbsolutePath(this, uri);

            Intent intent = new Intent(this, CropImage.class);
            intent.putExtra("image-path", strImgPath);
            intent.putExtra("scale", true);
            // A 2:1 aspect ratio and a 200 by 200 output size are passed to CropImage as extras.
            intent.putExtra("aspectX", 2);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            // The result comes back through onActivityResult with TAILORING.
            startActivityForResult(intent, TAILORING);
        } catch (Exception e) {
        }
    }

    /**
     * 读取裁剪后的照片并通知媒体库扫描相册目录
     *
     * @param picdata
     */
    private void setPicToView(Intent picdata) {
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // The crop result's "image-path" is preferred. Without it, the path set by
            // startPhotoZoom is used.
            String path = bundle.getString("image-path");
            Bitmap photo = null;
            if (path != null) {
                photo = BitmapFactory.decodeFile(path);
            } else {
                photo = BitmapFactory.decodeFile(strImgPath);
            }
            // Nothing is scanned if neither path decodes to a bitmap.
            if (photo != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses the photo to JPEG at quality 60 into an in-memory buffer.
                photo.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                byte[] buffers = baos.toByteArray();
                // Asks the media scanner to scan the decoded photo so the gallery picks it up.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(path != null ? path : strImgPath))));
            }
        }
    }

    /**
     * 跳出对话框显示二维码图片
     */
    private void setScanCode(String url) {
        // Builds a 500 by 500 pixel QR bitmap from the share URL.
        final Bitmap qrCode = EncodingUtils.createQRCode(url, 500, 500, null);
        if (qrCodeView == null) {
            qrCodeView = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode_view, null);
        }
        ImageView ivCode = (ImageView) qrCodeView.findViewById(R.id.iv_qr_code);
        TextView btnSave = (TextView) qrCodeView.findViewById(R.id.btn_save_pic);
        ivCode.setImageBitmap(qrCode);
        // The listener is replaced on each call and captures the current qrCode, so saving always
        // stores the latest code.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FileUtils.saveImageToGallery(BaseActivity.this, qrCode);
                Toast.makeText(BaseActivity.this,"保存到相册",Toast.LENGTH_SHORT).show();
                if (dialogIvCode != null) {
                    dialogIvCode.dismiss();
                }
            }
        });
        // A new dialog is built on each call and the field points to it. The reused view carries
        // the QR image and save button.
        dialogIvCode = DialogPlusUtils.Builder(this)
                .setHolder(1003, new ViewHolder(qrCodeView))
                .setGravity(Gravity.BOTTOM)
                .setIsExpanded(false)
                .setIsHeader(false)
                .setIsFooter(false)
                .setContentBackgroundResource(R.color.transparent_color)
                .showCompleteDialog();
    }
}
