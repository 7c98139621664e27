/*
 * Shows and edits the account's nickname and real name. onActivityCreated creates the handler,
 * then executeProgram fills both fields from appConfig's cached Phr and starts an AsyncUtils
 * request for a fresh phr, whose result comes back through MyHandler. The upload buttons trim and
 * check their field and call upload, which sends the whole record with one name replaced and, on a
 * "[true]" reply, stores the new name in both appConfig's Phr and the local phr. pd and phr are
 * created in executeProgram, so upload needs it to have run first.
 */
package com.brarenia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.activity.LoginActivity;
import com.brarenia.bean.Phr;
import com.brarenia.bean.Quota;
import com.brarenia.engine.NetEngine;
import com.brarenia.fakeactionbar.FLayout;
import com.brarenia.fakeactionbar.FTitle;
import com.brarenia.fakeactionbar.FakeActionBarFragment;
import com.brarenia.util.AsyncUtils;
import com.brarenia.util.MyToast;
import com.brarenia.yymadult.R;

/**
 * 账户基本信息
 */
@FLayout(R.layout.basic_info)
@FTitle(R.string.basic_info)
public class BasicInfoFragment extends FakeActionBarFragment {
    /**
     * Shared progress dialog, created in executeProgram and shown and dismissed by each upload
     * request.
     */
    ProgressDialog pd = null;
    private Quota quota = null;
    EditText et_Nickname, et_Username;
    /**
     * Package-private so MyHandler can read it; upload sends its other values along with the
     * changed name.
     */
    Phr phr = null;

    public boolean haslogin() {
        // An empty stored username counts as not logged in; the dialog offers LoginActivity, and
        // false is returned at once without waiting for the user's choice.
        if ("".equals(appConfig.getUsername())) {
            new AlertDialog.Builder(getActivity()).setMessage("您还没有登录,是否登录?")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return false;
        }
        return true;
    }

    private void executeProgram() {
        pd = new ProgressDialog(getActivity());
        quota = new Quota();
        phr = new Phr();
        String nickname=appConfig.getPhr().getNickname();


        // The literal text "null" is treated as no value, so the field is left as it is rather
        // than showing that word.
        if(!"null".equals(nickname))
        {
        	et_Nickname.setText(nickname);
        }
        
        String realname=appConfig.getPhr().getRealname();
        if(!"null".equals(realname))
        {
        	et_Username.setText(realname);
        }
        // phr is the same object MyHandler later reads, so the reply handler sees whatever this
        // call fills in.
        new AsyncUtils().getQuotaPhr(quota, phr, appConfig.getUid()+"", mHanlder);
    }

    private Handler mHanlder = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler must exist before executeProgram passes it to getQuotaPhr.
        mHanlder = new MyHandler(this);
        // 执行程序 逻辑
        executeProgram();
    }

    /**
     * Builds the request from phr and swaps in value by flag: for value "Tom" and flag 0, nickname
     * becomes "Tom" and realname stays phr's; any other flag sends both unchanged.
     */
    public void upload(final String value, final int flag)// 0为修改昵称，1为修改真实姓名
    {
        String nickname = phr.getNickname();
        String realname = phr.getRealname();
        if (flag == 0) {
            nickname = value;
        } else if (flag == 1) {
            realname = value;
        }
        NetEngine.upLoadDangan(appConfig.getUid() + "", phr.getAge() + "", phr.getHeight() + "", phr.getWeight() + "",
                phr.getHeight() + "", phr.getSex() + "", phr.getProgramme() + "", phr.getPal() + "",
                phr.getBirthday(), nickname, realname, new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        MyToast.toast(getActivity(), "修改失败:" + content, Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        pd.dismiss();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        pd.setMessage("正在修改上传，请稍后....");
                        pd.setCancelable(false);
                        pd.show();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);

                        // Only the exact body "[true]" counts as success; any other body shows a
                        // failure toast.
                        if ("[true]".equals(content)) {
                            MyToast.toast(getActivity(), "修改成功", Toast.LENGTH_SHORT);
                            if (flag == 0) {
                                Phr phr = appConfig.getPhr();
                                phr.setNickname(value);
                                // Updating the local phr as well keeps a later upload of the other
                                // name from resending the old value.
                                BasicInfoFragment.this.phr.setNickname(value);
                                appConfig.setPhr(phr);
                            } else if (flag == 1) {
                                Phr phr = appConfig.getPhr();
                                phr.setRealname(value);
                                BasicInfoFragment.this.phr.setRealname(value);
                                appConfig.setPhr(phr);
                            }
                        } else {
                            MyToast.toast(getActivity(), "修改失败", Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    public void uploadNickname() {
        String nickname = et_Nickname.getText().toString().trim();
        // The check runs after trim, so a name made only of spaces is rejected.
        if ("".equals(nickname)) {
            MyToast.toast(getActivity(), "昵称不能为空", Toast.LENGTH_SHORT);
            return;
        }
        upload(nickname, 0);
    }

    public void uploadUsername() {
        String username = et_Username.getText().toString().trim();
        if ("".equals(username)) {
            MyToast.toast(getActivity(), "真名不能为空", Toast.LENGTH_SHORT);
            return;
        }
        upload(username, 1);
    }
}
