/*
 * Takes the emailed verification code and submits it with a request chosen by the type extra. Type
 * 1 uses EMAIL_CHECK_CODE, while types 2, 3 and 4 use EMAIL_CHECK_CODE_BIND with optypes "2", "1"
 * and "4". On success it flags user info for refresh. Type 1 then opens EmailNewPwdActivity; the
 * other types show a message and finish this screen along with any open EmailInputActivity and
 * EmailBindActivity. A second button opens UnReceiveMsgActivity.
 */
package cn.dorbetec.cadshow.modules.loginreg.email;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.cadshow.CADApplication;
import cn.dorbetec.cadshow.R;
import cn.dorbetec.cadshow.component.activity.SharedDetailTitleActivity;
import cn.dorbetec.cadshow.component.utils.request.ResultEx;
import cn.dorbetec.cadshow.component.utils.request.ServiceParams;
import cn.dorbetec.cadshow.component.utils.request.ServiceRequester;
import cn.dorbetec.cadshow.component.utils.request.UserService;
import cn.dorbetec.cadshow.data.EnumData;
import cn.dorbetec.cadshow.data.WorkEnum;
import cn.dorbetec.cadshow.modules.loginreg.UnReceiveMsgActivity;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;

/**
 * 核对验证码
 */
public class EmailCheckActivity extends SharedDetailTitleActivity {


    /**
     * Static handle to the latest instance, kept like the other email screens.
     */
    private static EmailCheckActivity instance;

    public static EmailCheckActivity getInstance() {
        return instance;
    }

    private EditText et_code;
    private TextView tv_show;
    private String email;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_email_check);

        // The email extra is both shown to the user and sent with the code; type decides which
        // request is built and what success does.
        email = getIntent().getExtras().getString("email");
        type = getIntent().getExtras().getInt("type");

        sharedTitleView.initTopBanner(instance, "填写验证码");

        et_code = (EditText) findViewById(R.id.reg_check_et_code);
        StrUtil.etSelectionLast(et_code);
        tv_show = (TextView) findViewById(R.id.reg_check_tv_show);
        tv_show.setText(email);

        // Both buttons are routed to this activity's onClick.
        ViewUtils.bindClickListenerOnViews(this, this //
                , R.id.reg_check_btn_next,R.id.btnUnReceiveMsg);

    }

    /**
     * 下一步
     */
    private void checkCode() {
        ServiceParams serviceParams = null;

        // Each branch sends the trimmed email and code; for example type 3 (change) sends
        // EMAIL_CHECK_CODE_BIND with optype "1", the same optype EmailInputActivity used when
        // sending the code in change mode.
        if (type == 1) {

            serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_CHECK_CODE.order());
            serviceParams.put("email", email.trim());
            serviceParams.put("checkCode", et_code.getText().toString().trim());

        } else if (type == 2) {
            serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_CHECK_CODE_BIND.order());
            serviceParams.put("email", email.trim());
            serviceParams.put("checkCode", et_code.getText().toString().trim());
            serviceParams.put("optype", "2");
        } else if (type == 3) {
            serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_CHECK_CODE_BIND.order());
            serviceParams.put("email", email.trim());
            serviceParams.put("checkCode", et_code.getText().toString().trim());
            serviceParams.put("optype", "1");
        }else if (type == 4) {
            serviceParams = new ServiceParams(EnumData.RequestType.EMAIL_CHECK_CODE_BIND.order());
            serviceParams.put("email", email.trim());
            serviceParams.put("checkCode", et_code.getText().toString().trim());
            serviceParams.put("optype", "4");
        }


        UserService.getDataFromServer(serviceParams,
                new ServiceRequester(this) {
                    @Override
                    public void onResult(ResultEx result) {
                        if (result.isSuccess()) {

                            // The refresh flag is added before branching, so every successful type
                            // marks user info for reload.
                            CADApplication.addRf(WorkEnum.RefeshKey.USER_INFO);

                            if (type == 1) {
                                Intent intent = new Intent(EmailCheckActivity.this, EmailNewPwdActivity.class);
                                intent.putExtra("email", email);
                                startActivity(intent);

                            } else if (type == 2) {

                                L.toastShort("绑定邮箱成功~");

                                // Either screen may be absent; the unbind flow (type 4) starts
                                // from EmailBindActivity and never passes through
                                // EmailInputActivity.
                                if (EmailInputActivity.getInstance()!=null){
                                    EmailInputActivity.getInstance().finish();
                                }
                                if (EmailBindActivity.getInstance()!=null){
                                    EmailBindActivity.getInstance().finish();
                                }
                                // Finishing this screen last closes the whole email flow together
                                // with the screens finished above.
                                finish();

                            }else if (type == 3) {

                                L.toastShort("更换绑定邮箱成功~");

                                if (EmailInputActivity.getInstance()!=null){
                                    EmailInputActivity.getInstance().finish();
                                }
                                if (EmailBindActivity.getInstance()!=null){
                                    EmailBindActivity.getInstance().finish();
                                }
                                finish();

                            }else if (type == 4) {

                                L.toastShort("解除绑定成功~");
                                if (EmailInputActivity.getInstance()!=null){
                                    EmailInputActivity.getInstance().finish();
                                }
                                if (EmailBindActivity.getInstance()!=null){
                                    EmailBindActivity.getInstance().finish();
                                }
                                finish();

                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then the view id picks the action.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.reg_check_btn_next) {
            checkCode();
        } else if (id == R.id.btnUnReceiveMsg) {
            startToActivity(UnReceiveMsgActivity.class);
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
