/*
 * Shows the current email binding and starts either the bind/change flow or the unbind flow. The
 * type extra picks the mode: 1 means an email is bound, so the unbind button appears and the bind
 * button offers a change. The bind button opens EmailInputActivity with type 3 for a change or 2
 * for a new binding. Unbinding asks the server to send a code to the bound address and then opens
 * EmailCheckActivity with type 4. The static instance lets EmailCheckActivity close this screen
 * once a flow succeeds.
 */
package cn.dorbetec.cadshow.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.view.CommonImageView;

/**
 * 绑定邮箱
 */
public class EmailBindActivity extends SharedDetailTitleActivity {


    /**
     * Set in onCreate and read by EmailCheckActivity to finish this screen after a bind, change or
     * unbind succeeds; it holds the most recently created instance.
     */
    private static EmailBindActivity instance;

    public static EmailBindActivity getInstance() {
        return instance;
    }

    private int type = 1;// 1、已有绑定邮箱 2、未绑定邮箱

    private CommonImageView ivBind;
    private TextView tvBindTitle;
    private Button btnBind;
    private Button btnUnBind;

    private String bindEmail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        instance = this;
        sharedTitleView.initTopBanner(instance, "绑定邮箱");

        // Both extras come from the caller; bindEmail feeds the title in bound mode and the unbind
        // request.
        type = getIntent().getExtras().getInt("type");
        bindEmail = getIntent().getExtras().getString("bindEmail");

        ivBind = (CommonImageView) findViewById(R.id.ivBind);
        tvBindTitle = (TextView) findViewById(R.id.tvBindTitle);
        btnBind = (Button) findViewById(R.id.btnBind);
        btnUnBind = (Button) findViewById(R.id.btnUnBind);

        btnUnBind.setText("解绑邮箱");
        if (type == 1) {
            btnUnBind.setVisibility(View.VISIBLE);
        } else {
            btnUnBind.setVisibility(View.GONE);
        }

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 (already bound) opens the input screen in change mode 3, type 2 opens it
                // in new-bind mode 2, and any other type does nothing.
                switch (type) {

                    case 1:
                        Intent intent = new Intent(EmailBindActivity.this, EmailInputActivity.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(EmailBindActivity.this, EmailInputActivity.class);
                        intent1.putExtra("type", 2);
                        startActivity(intent1);
                        break;
                }
            }
        });

        btnUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                unBingEmail();

            }
        });

        // Image, title and button text change only in bound mode; otherwise the layout's defaults
        // stay.
        if (type == 1) {
            ivBind.setImageResource(R.drawable.bg_bind_email);
            tvBindTitle.setText("当前绑定的邮箱：" + bindEmail);
            btnBind.setText("更换邮箱");
        }

    }

    /**
     * 解绑
     */
    private void unBingEmail() {
        // Unbinding reuses the bind code-sending request with optype "3" for the bound address;
        // only after the server accepts it does the check screen open with type 4, which
        // EmailCheckActivity submits with optype "4".
        ServiceParams serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_SEND_CODE_BIND.order());
        serviceParams.put("optype", "3");
        serviceParams.put("email", bindEmail);

        UserService.getDataFromServer(serviceParams, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    Intent intent = new Intent(EmailBindActivity.this, EmailCheckActivity.class);
                    intent.putExtra("email", bindEmail);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            }
        });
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
