/*
 * Reads an email address, asks the server to send it a verification code, then opens
 * EmailCheckActivity with the same address and type. Type 1 uses EMAIL_SEND_CODE. Types 2 and 3
 * use EMAIL_SEND_CODE_BIND with optype "2" (new binding) or "1" (change), the same optypes
 * EmailCheckActivity sends back. The static instance lets EmailCheckActivity close this screen
 * when a bind or change completes.
 */
package cn.dorbetec.cadshow.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;

/**
 * 填写邮箱
 */
public class EmailInputActivity extends SharedDetailTitleActivity {


    private static EmailInputActivity instance;

    public static EmailInputActivity getInstance() {
        return instance;
    }

    private Button btn_next;
    private EditText et_email;

    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_input);

        // EmailBindActivity passes 2 for a new binding or 3 for a change; the type is passed on
        // unchanged to the check screen.
        type = getIntent().getExtras().getInt("type");

        instance = this;
        sharedTitleView.initTopBanner(instance, "填写邮箱");

        initView();

        initMain();

    }

    /**
     * 初始化view
     */
    private void initView() {
        btn_next = (Button) findViewById(R.id.reg_btn_next);
        et_email = (EditText) findViewById(R.id.et_email);
    }

    /**
     * 初始化点击事件
     */
    private void initMain() {
        // The click goes through this activity's onClick, which calls reg for the next button.
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.reg_btn_next) {
            reg();
        }
    }

    /**
     * 发送邮箱验证码
     */
    private void reg() {

        // The request is built from the type before the address is validated; the email is added
        // only once it is known to be non-empty.
        ServiceParams serviceParams = null;
        if (type == 1) {
            serviceParams = new ServiceParams(
                    EnumData.RequestType.EMAIL_SEND_CODE
                            .order(), "");
        } else if (type == 2) {
            serviceParams = new ServiceParams(
                    EnumData.RequestType.EMAIL_SEND_CODE_BIND
                            .order());
            serviceParams.put("optype", "2");
        } else if (type == 3) {
            serviceParams = new ServiceParams(
                    EnumData.RequestType.EMAIL_SEND_CODE_BIND
                            .order());
            serviceParams.put("optype", "1");
        }

        String email = et_email.getText().toString().trim();

        // An address that is empty after trimming stops here and no request is sent.
        if (StrUtil.isEmptyOrNull(email)) {
            L.toastShort("邮箱不能为空");
        } else {
            serviceParams.put("email", email);

            UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {
                        @Override
                        public void onResult(ResultEx result) {

                            // The address is read from the field again when the result arrives and
                            // is passed with the type so the check screen can build the matching
                            // request.
                            Intent intent = new Intent(EmailInputActivity.this, EmailCheckActivity.class);
                            intent.putExtra("email", et_email.getText().toString().trim());
                            intent.putExtra("type", type);
                            startActivity(intent);

                        }

                        // Overridden without calling super, so the base requester's error handling
                        // is skipped and the user stays on this screen.
                        @Override
                        public void onError(Integer code) {
                        }
                    });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume and pause are paired with the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
