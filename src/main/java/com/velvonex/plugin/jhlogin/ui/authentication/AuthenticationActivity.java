/*
 * Screen where the user types a name and an ID number, picks a country or region from a drop-down
 * list, and submits them for real-name verification. The country list is parsed once from the
 * jh_countryCode.json channel config into a CountryCodeBean. It is then rebuilt into a PopupWindow
 * each time the arrow opens it, and picking an entry sets areaCode and the ID field's hint.
 * Submitting combines the form with the stored user id and access token and hands them to
 * AuthenticationPresenter, which answers through certification, showError and the loading methods.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.Type;

/**
 * Serves both as the view the presenter reports to and as the click listener for the arrow, close
 * and submit buttons.
 */
public class AuthenticationActivity extends BaseActivity<AuthenticationView,AuthenticationPresenter> implements View.OnClickListener, AuthenticationView {
    private TextView tvLocation;//国家/地区
    private ImageView btDown;//国家/地区选择的向下箭头
    private ImageView imgClose;//关闭
    private Button btEnter;//确定
    /**
     * Set in initView and iterated by showWindows, so it must be filled before the arrow is
     * tapped.
     */
    private CountryCodeBean codeBean;
    private LinearLayout popupWindowView;
    private PopupWindow popupWindow;
    /**
     * Order taken from the "order" extra only when closing, then passed on to PayActivity.
     */
    private OrderBean orderBean;
    /**
     * Area code sent with the form; it stays "CN" until another popup entry is picked, and it
     * decides which ID-field hint is shown.
     */
    private String areaCode = "CN";
    private EditText etIdCard;
    private EditText etName;

    @Override
    public AuthenticationPresenter initPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    protected void initView() {
        // The popup has to exist before the arrow can be tapped, because showWindows reads
        // popupWindow and popupWindowView.
        initWindow();
        Type type = new TypeToken<CountryCodeBean>() {}.getType();
        // Gson uses its default field-name mapping, so the config's "Country" key and the entity
        // keys must match the bean's field names for the list to fill.
        codeBean = new Gson().fromJson(ChannelConfigUtil.getInstance().getConfigJson(AuthenticationActivity.this,
                "jh_countryCode.json").toString(), type);
    }

    @Override
    protected void findId() {
        // onClick tells the three registered views apart by view id, so each id here must match
        // one branch there.
        tvLocation = (TextView) findViewById(R.id.tv_location);
        btDown = (ImageView) findViewById(R.id.bt_down);
        imgClose = (ImageView) findViewById(R.id.img_close);
        btEnter = (Button) findViewById(R.id.bt_enter);
        etIdCard = (EditText) findViewById(R.id.et_idcard);
        etName = (EditText) findViewById(R.id.et_name);
        btEnter.setOnClickListener(this);
        btDown.setOnClickListener(this);
        imgClose.setOnClickListener(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.jh_authentication;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_down) {
            // The arrow flips up before the list opens, and the popup's dismiss listener flips it
            // back down.
            btDown.setImageResource(R.drawable.jh_up);
            showWindows(btDown, codeBean);
        }else if(v.getId() == R.id.img_close){
            // When an order extra was passed in, it is handed to a new PayActivity, so the payment
            // screen follows once this one finishes.
            if (!StrUtil.isEmpty(String.valueOf(getIntent().getSerializableExtra("order")))) {
                orderBean = (OrderBean) getIntent().getSerializableExtra("order");
                startActivity(new Intent(AuthenticationActivity.this, PayActivity.class).putExtra("order", orderBean));
            }
            finish();
        }else if(v.getId() == R.id.bt_enter){
            // The request bodies are built from the fields exactly as typed, with no local checks.
            // The user id and access token are read from shared preferences, with "" passed as the
            // fallback default.
            UserBean userBean =new UserBean();
            userBean.setArea_code(areaCode);
            userBean.setId_card(etIdCard.getText().toString());
            userBean.setReal_name(etName.getText().toString());
            userBean.setUser_id(String.valueOf(
                    SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "")));
            VelvonexTokenBean velvonexTokenBean =new VelvonexTokenBean();
            velvonexTokenBean.setAccess_token(
                    String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "")));
            // The presenter shows the loading dialog and reports back through certification or
            // showError.
            mPresenter.doAuthentication(userBean,velvonexTokenBean);
        }
    }

    /**
     * 创建PopupWindow
     */
    public void initWindow() {
        // The popup shell is inflated once, and only its ll_pop_item container is refilled later
        // by showWindows.
        View menuView = LayoutInflater.from(AuthenticationActivity.this).inflate(R.layout.jh_popup_window_view, null, false);
        popupWindowView = (LinearLayout) menuView.findViewById(R.id.ll_pop_item);

        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景，这样在点击外面的时候能自动销毁
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Focusable, so the popup takes touches and the back key while it is shown.
        popupWindow.setFocusable(true);
        // Runs however the popup closes, whether an entry is picked or the arrow is tapped again,
        // and resets the arrow to point down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btDown.setImageResource(R.drawable.jh_down);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示窗口
     *
     * @param parent
     */
    public void showWindows(View parent, final CountryCodeBean bean) {
        // Acts as a toggle: a tap while the popup is showing closes it, and otherwise the list is
        // rebuilt from scratch.
        if (!popupWindow.isShowing()) {
            // Clears the rows from the previous opening so that entries are not added twice.
            popupWindowView.removeAllViews();
            //填充获取的数据
            for (final CountryCodeBean.CountryEntity countryEntity : bean.getCountry()) {
                // One row is added per entry, in JSON order, and each row's listener captures its
                // own entity.
                View popItem = LayoutInflater.from(AuthenticationActivity.this)
                        .inflate(R.layout.jh_popup_window_item, null, false);
                TextView tvCountryName = (TextView) popItem.findViewById(R.id.tv_user_name);
                tvCountryName.setText(countryEntity.getCountry_name_cn());
                tvCountryName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tvLocation.setText("" + countryEntity.getCountry_name_cn());
                        areaCode = countryEntity.getArea_code();
                        // For example, an entry with area_code "CN" shows the identity-card hint,
                        // and any other code shows the general document-number hint. Every entry
                        // therefore needs a non-null area_code.
                        if (!areaCode.equals("CN")){
                            etIdCard.setHint("请输入证件号码");
                        }else {
                            etIdCard.setHint("请输入身份证号码");
                        }
                        popupWindow.dismiss();
                    }
                });
                popupWindowView.addView(popItem);
            }
            // The popup is anchored below the arrow, offset one pixel right and one pixel down.
            popupWindow.showAsDropDown(parent, 1, 1);
        } else {
            popupWindow.dismiss();

        }
    }

    @Override
    public void certification(BaseBean baseBean) {
        ToastUtil.customToastGravity(AuthenticationActivity.this, "实名认证成功", 3000, Gravity.CENTER, 0, 0);
        finish();
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(AuthenticationActivity.this, error, 3000, Gravity.CENTER, 0, 0);

    }
}
