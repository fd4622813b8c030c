/*
 * Builds the account page: it keeps one inflated view, refreshes the name, avatar, account text
 * and four order-count badges from the shared ApplicationData.mCustomer on every resume, and
 * routes taps on the listed views to other screens, sending signed-out users to LoginActivity.
 * Changing the avatar runs a chain of request codes. A chooser dialog leads to the camera (after a
 * runtime permission check) or the gallery. Their result goes to the system crop action, and the
 * cropped bitmap comes back under REQUEST_PIC_CROP to be Base64-encoded and uploaded. A successful
 * upload writes the returned address into mCustomer's pic, so later resumes load that image.
 */
package com.example.guangpinhui.shpmall.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.guangpinhui.shpmall.R;
import com.example.guangpinhui.shpmall.base.BaseFragment;
import com.example.guangpinhui.shpmall.connect.ProgressDialog;
import com.example.guangpinhui.shpmall.entity.ApplicationData;
import com.example.guangpinhui.shpmall.entity.HeadInfo;
import com.example.guangpinhui.shpmall.entity.OrderNumInfo;
import com.example.guangpinhui.shpmall.home.FriendsListActivity;
import com.example.guangpinhui.shpmall.order.MyOrderActivity;
import com.example.guangpinhui.shpmall.service.ProfileService;
import com.example.guangpinhui.shpmall.service.ShopCarService;
import com.example.guangpinhui.shpmall.session.LoginActivity;
import com.example.guangpinhui.shpmall.utility.CallBack;
import com.example.guangpinhui.shpmall.utility.CommonConstants;
import com.example.guangpinhui.shpmall.utility.CommonUtility;
import com.example.guangpinhui.shpmall.utility.ImageLoaderUtility;
import com.example.guangpinhui.shpmall.widget.CircleImageView;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONException;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These three codes keep the camera, gallery and crop results apart in onActivityResult;
     * CAMERA_REQUEST_CODE further down is for the permission callback instead and must not collide
     * with them.
     */
    private static final int REQUEST_SELECT_PHOTO = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final int REQUEST_PIC_CROP = 1003;
    /**
     * The root view is kept across onCreateView calls, so a recreated fragment view reuses the
     * same tree and the widgets already bound by initView.
     */
    private View view;
    private TextView mMineName; // 头像右侧昵称
    private TextView mMineIntegral; // 用户积分
    private TextView mMineAccountNumber; // 头像右侧用户帐号
    private ImageView mMineLeven; // 用户级别
    private CircleImageView mIvHead;
    private TextView mPaymentNumber; // 待付款
    private TextView mDeliveryNumber; // 待发货
    private TextView mInboundNumber; // 待收货
    private TextView mShippedNumber; // 待评价
    /**
     * showPicAndUpload acts only when this is 1; any other value, including the int default 0,
     * makes it show and upload nothing.
     */
    private int mIdcardFlag; // 图片是身份证号还是头像
    /**
     * Created on the first uploadPhoto and reused by later uploads.
     */
    private ProgressDialog mProgressDialog;
    private static final int CAMERA_REQUEST_CODE = 1004;

    /**
     * Each id here gets this fragment as its click listener in initView, so an id absent from
     * fragment_mine would give findViewById null and throw there; a tap does something only if its
     * id also has a case in onClick.
     */
    private int cheakId[] = {R.id.mine_relative, R.id.mine_head, R.id.message_icon,
            R.id.mine_setup, R.id.mine_name, R.id.mine_account, R.id.payment_orders,
            R.id.mine_delivery, R.id.pending_payment, R.id.to_be_shipped, R.id.pending_play,
            R.id.mine_release, R.id.mine_concern, R.id.mine_collection, R.id.mine_one,
            R.id.mine_two, R.id.mine_three, R.id.mine_four, R.id.mine_five, R.id.mine_six,
            R.id.mine_one, R.id.mine_sevent, R.id.mine_eight};// 需要点击监听的控件

    /**
     * Chosen once when the fragment object is built, so startCamera and the REQUEST_CAMERA branch
     * of onActivityResult build the same File from CNADMART_IMAGES and this name.
     */
    private String CAMERA_FILE_NAME = CommonUtility.getTempImageName(); // 调用系统相机拍照保存的文件名

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the stored view skips inflation and initView, keeping the earlier widget
        // references valid for onResume.
        if (view != null) {
            return view;
        } else {
            view = inflater.inflate(R.layout.fragment_mine, null);
            initView();
        }
        return view;
    }

    // 获取用户信息
    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked again on every resume, so coming back from LoginActivity or a
        // profile screen refreshes the header and the badges.
        if (isLogin()) {
            // The username wins when it is non-null and non-empty; otherwise the nickname is
            // shown, whatever its value.
            if (ApplicationData.mCustomer.getUsername() != null && !CommonUtility.isEmpty(ApplicationData.mCustomer.getUsername())) {
                mMineName.setText(ApplicationData.mCustomer.getUsername());
            } else {
                mMineName.setText(ApplicationData.mCustomer.getNickname());
            }
            // What is shown depends on which of pic and facecode are set. A set pic is loaded,
            // whether or not facecode is set, and shows the masked phone. No pic loads facecode
            // and marks the account "未绑定".
            if (ApplicationData.mCustomer.getPic() != null && !CommonUtility.isEmpty(ApplicationData.mCustomer.getPic())) {
                if (ApplicationData.mCustomer.getFacecode() != null && !CommonUtility.isEmpty(ApplicationData.mCustomer.getFacecode())) {
                    if (ApplicationData.mCustomer.getFacecode() == null || ApplicationData.mCustomer.getPic() == null || CommonUtility.isEmpty(ApplicationData.mCustomer.getFacecode()) || CommonUtility.isEmpty(ApplicationData.mCustomer.getPic())) {
                        mIvHead.setImageResource(R.mipmap.userhead);
                        mMineAccountNumber.setText(CommonUtility.hidePhone(ApplicationData.mCustomer.getPhone()));
                    } else {
                        ImageLoaderUtility.displayHeadImage(getContext(), ApplicationData.mCustomer.getPic(), mIvHead);
                        mMineAccountNumber.setText(CommonUtility.hidePhone(ApplicationData.mCustomer.getPhone()));
                    }
                } else {
                    ImageLoaderUtility.displayHeadImage(getContext(), ApplicationData.mCustomer.getPic(), mIvHead);
                    mMineAccountNumber.setText(CommonUtility.hidePhone(ApplicationData.mCustomer.getPhone()));
                }
            } else {
                ImageLoaderUtility.displayHeadImage(getContext(), ApplicationData.mCustomer.getFacecode(), mIvHead);
                mMineAccountNumber.setText("未绑定");
            }
            // Order counts are fetched only for a signed-in user; the signed-out branch hides all
            // four badges instead.
            getOrderNum();
        } else {
            mMineName.setText("未登录");
            mMineAccountNumber.setText("未登录");
            mIvHead.setImageResource(R.mipmap.userhead);
            mPaymentNumber.setVisibility(View.GONE);
            mDeliveryNumber.setVisibility(View.GONE);
            mInboundNumber.setVisibility(View.GONE);
            mShippedNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the widgets once per inflation; onCreateView runs it before any onResume, which
     * writes into these fields straight away.
     */
    private void initView() {
        mMineName = (TextView) view.findViewById(R.id.mine_name);
        mMineIntegral = (TextView) view.findViewById(R.id.mine_integral);
        mMineAccountNumber = (TextView) view.findViewById(R.id.mine_account_number);
        mMineLeven = (ImageView) view.findViewById(R.id.mine_leven);
        mIvHead = (CircleImageView) view.findViewById(R.id.mine_head);
        mPaymentNumber = (TextView) view.findViewById(R.id.payment_number);
        mDeliveryNumber = (TextView) view.findViewById(R.id.delivery_number);
        mInboundNumber = (TextView) view.findViewById(R.id.inbound_number);
        mShippedNumber = (TextView) view.findViewById(R.id.shipped_number);
        for (int id : cheakId) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    // 获取订单数量
    private void getOrderNum() {
        // The request is asynchronous: onSuccess parses the JSON result into OrderNumInfo and
        // passes it to initData, while onError hides all four badges so counts from an earlier
        // resume are not left on screen.
        ShopCarService.getInstance().getOrderNum(new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                Gson gson = new Gson();
                OrderNumInfo orderNumInfo = gson.fromJson(result, OrderNumInfo.class);
                initData(orderNumInfo);
            }

            @Override
            public void onError(int status, String msg) {
                mPaymentNumber.setVisibility(View.GONE);
                mDeliveryNumber.setVisibility(View.GONE);
                mInboundNumber.setVisibility(View.GONE);
                mShippedNumber.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps each count to its badge: obligation to payment, toSendTheGoods to delivery,
     * waitForReceiving to inbound, remaintoBeEvaluated to shipped. For example obligation "3"
     * shows the payment badge with "3", and "0" hides it.
     */
    private void initData(OrderNumInfo data) {
        if (shouldHideCount(data.getObligation())) {
            mPaymentNumber.setVisibility(View.GONE);
        } else {
            mPaymentNumber.setVisibility(View.VISIBLE);
            mPaymentNumber.setText(data.getObligation());
        }
        if (shouldHideCount(data.getWaitForReceiving())) {
            mInboundNumber.setVisibility(View.GONE);
        } else {
            mInboundNumber.setVisibility(View.VISIBLE);
            mInboundNumber.setText(data.getWaitForReceiving());
        }
        if (shouldHideCount(data.getRemaintoBeEvaluated())) {
            mShippedNumber.setVisibility(View.GONE);
        } else {
            mShippedNumber.setVisibility(View.VISIBLE);
            mShippedNumber.setText(data.getRemaintoBeEvaluated());
        }
        if (shouldHideCount(data.getToSendTheGoods())) {
            mDeliveryNumber.setVisibility(View.GONE);
        } else {
            mDeliveryNumber.setVisibility(View.VISIBLE);
            mDeliveryNumber.setText(data.getToSendTheGoods());
        }
    }

    /**
     * Returns true for "0" and for any string CommonUtility.isEmpty accepts; null returns false,
     * so a null count leaves its badge visible and calls setText with null.
     */
    private boolean shouldHideCount(String str) {
        if (str == null) return false;
        return str.equals("0") ? true : CommonUtility.isEmpty(str);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Most entries check isLogin and open LoginActivity for a signed-out user; mine_setup
        // opens SetUpActivity without that check.
        switch (view.getId()) {
            case R.id.message_icon: // 消息
                if (isLogin()) {
                    intent = new Intent(getContext(), FriendsListActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_setup: // 设置
                intent = new Intent(getContext(), SetUpActivity.class);
                startActivity(intent);
                break;
            case R.id.mine_relative: // 头像
                if (isLogin()) {
                    intent = new Intent(getContext(), ProfileInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_head: // 头像
                if (isLogin()) {
                    // The picture chooser opens only when getQqopenid() is null and
                    // CommonUtility.isEmpty also holds for it; any non-null openid gets the toast.
                    // The password and phone-binding entries below use the same test.
                    if (ApplicationData.mCustomer.getQqopenid() == null && CommonUtility.isEmpty(ApplicationData.mCustomer.getQqopenid())) {
                        selectPicture();
                    } else {
                        Toast.makeText(getContext(), "您是第三方账号登录，没有办法修改头像呢", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_name: // 昵称
            case R.id.mine_account: // 帐号
                if (isLogin()) {
                    intent = new Intent(getContext(), ProfileInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // The five order entries open MyOrderActivity with an "INDEX" extra: pending_play 0,
            // payment_orders 1, mine_delivery 2, pending_payment 3, to_be_shipped 4.
            case R.id.payment_orders:
                if (isLogin()) {
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("INDEX", 1);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_delivery:
                if (isLogin()) {
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("INDEX", 2);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.pending_payment:
                if (isLogin()) {
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("INDEX", 3);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.to_be_shipped:
                if (isLogin()) {
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("INDEX", 4);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.pending_play:
                if (isLogin()) {
                    intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("INDEX", 0);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_one: // 商品收藏
                if (isLogin()) {
                    intent = new Intent(getContext(), CommodityCollectionActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_two: // 店铺收藏
                if (isLogin()) {
                    intent = new Intent(getContext(), ShopCollectionActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_three: // 优惠券
                if (isLogin()) {
                    intent = new Intent(getContext(), DiscountActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_four:
                if (isLogin()) {
                    intent = new Intent(getContext(), StoresActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_five: // 我的地址
                if (isLogin()) {
                    intent = new Intent(getContext(), MineAdressActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_six: // 修改密码
                if (isLogin()) {
                    if (ApplicationData.mCustomer.getQqopenid() == null && CommonUtility.isEmpty(ApplicationData.mCustomer.getQqopenid())) {
                        intent = new Intent(getContext(), ChangePassActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "您是第三方账号登录，没有办法修改密码呢", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_sevent: // 绑定手机号
                if (isLogin()) {
                    if (ApplicationData.mCustomer.getQqopenid() == null && CommonUtility.isEmpty(ApplicationData.mCustomer.getQqopenid())) {
                        intent = new Intent(getContext(), BindPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "您是第三方账号登录，不需要绑定手机号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_eight: // 资料
                if (isLogin()) {
                    intent = new Intent(getContext(), ProfileInfoActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_release: // 我的发布
                if (isLogin()) {
                    intent = new Intent(getContext(), MineReleaseActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_concern: // 我的关注
                if (isLogin()) {
                    intent = new Intent(getContext(), MineConcernActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mine_collection: // 我的收藏
                if (isLogin()) {
                    intent = new Intent(getContext(), MineCollectionActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void selectPicture() {
        // The list comes from R.array.mode; position 0 starts the camera path and position 1 the
        // gallery, and any other position does nothing.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(R.string.upload_mode)
                .items(R.array.mode)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {   // 调用相机
                            // Without the camera permission, the camera is started from
                            // onRequestPermissionsResult once the user grants it, not here.
                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
                            } else {
                                startCamera();
                            }
                        } else if (which == 1) {    // 相册中选择
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            // EXTRA_LOCAL_ONLY asks the picker to offer only content already on
                            // the device.
                            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                            startActivityForResult(intent, REQUEST_SELECT_PHOTO);
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass call above.
        if (requestCode == CAMERA_REQUEST_CODE) {
            // 请求被中断时 grantResults 为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startCamera();
            else
                Toast.makeText(getActivity(), "访问被拒绝！", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * EXTRA_OUTPUT makes the camera write the full image into tmpFile rather than return it in the
     * result Intent.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File tmpFile = new File(CommonConstants.CNADMART_IMAGES, CAMERA_FILE_NAME);
        if (tmpFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces every flag on the intent with just the read grant for the
                // passed address.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the application package name plus ".provider";
                // FileProvider.getUriForFile throws IllegalArgumentException if no provider with
                // that authority covers the file's directory.
                Uri photoUri = FileProvider.getUriForFile(getContext(),
                        getContext().getApplicationContext().getPackageName() + ".provider", tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Uri outputFileUri = Uri.fromFile(tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,outputFileUri);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        } else {
            Toast.makeText(getActivity(), "打开相机异常，请重试！", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    @SuppressLint("HandlerLeak")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored for all three request codes.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_SELECT_PHOTO) {  // 相册中选择图片
                if (data == null || data.getData() == null) {
                    return;
                }
                // showPicAndUpload runs before the crop screen opens, so when it acts the picture
                // is uploaded once as picked and again after cropping.
                showPicAndUpload(data.getData());
                startPhotoZoom(data.getData());
            } else if (requestCode == REQUEST_CAMERA) { // 调用相机拍照
                File tmpFile = new File(CommonConstants.CNADMART_IMAGES, CAMERA_FILE_NAME);
                if (tmpFile != null && tmpFile.exists()) {
                    // With EXTRA_OUTPUT set, the camera result carries no image, so the saved file
                    // is read back by name. From API 24 the crop screen gets the same provider
                    // address as the camera, since a file:// address may not leave the app.
                    Uri outputFileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(),
                            getContext().getApplicationContext().getPackageName() + ".provider", tmpFile) : Uri.fromFile(tmpFile);
                    showPicAndUpload(outputFileUri);
                    startPhotoZoom(outputFileUri);
                }
            } else if (REQUEST_PIC_CROP == requestCode) {
                // The crop screen returns the bitmap inline under "data" because "return-data" was
                // requested. A crop app may return none; nothing happens then.
                if (data == null || data.getParcelableExtra("data") == null) {
                    return;
                }
                Bitmap bitmap = data.getParcelableExtra("data");
                // 根据需要相片大小进行图片上传操作
                uploadPhoto(bitmap);
            }
        }
    }

    /**
     * Decodes the address into a bitmap via CommonUtility.getScalingBitmap before the flag is
     * checked, so the decode happens even when nothing is shown.
     */
    private void showPicAndUpload(Uri uri) {
        Bitmap mBitmap = CommonUtility.getScalingBitmap(uri, getContext());
        switch (mIdcardFlag) {
            case 1:
                mIvHead.setImageBitmap(mBitmap);
                uploadPhoto(mBitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the crop activity for a square 1:1 crop scaled to 150 by 150 pixels and returned
     * inline, keeping the bitmap small enough to travel in the result Intent; the read grant lets
     * it open a FileProvider address.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_PIC_CROP);
    }

    /**
     * Shows the progress dialog, encodes the bitmap with CommonUtility.encodeTobase64 and sends it
     * through ProfileService; both callbacks dismiss the dialog.
     */
    private void uploadPhoto(final Bitmap bmp) {
        if (mProgressDialog == null) {
            mProgressDialog = getProgressDialog();
        }
        mProgressDialog.show();
        String imgData = CommonUtility.encodeTobase64(bmp);
        ProfileService.getInstance().uploadFile(imgData, new CallBack() {
            @Override
            public void onSuccess(String result, String msg) throws JSONException {
                mProgressDialog.dismiss();
                Gson gson = new Gson();
                // The HeadInfo message is used as the new image address: it is displayed now and
                // stored as the customer's pic, which the next onResume loads.
                HeadInfo headInfo = gson.fromJson(result, HeadInfo.class);
                ImageLoaderUtility.displayHeadImage(getContext(), headInfo.getMessage(), mIvHead);
                ApplicationData.mCustomer.setPic(headInfo.getMessage());
            }

            @Override
            public void onError(int status, String msg) {
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), "上传头像失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
