/*
 * Response handler for the fragment's data request. On success it prints the body to standard
 * output with a prefix and hands it to fragment.parse, printing and otherwise ignoring a
 * JSONException. On failure it starts a session request through NetEngine.getSession with a
 * MyBrareniaItemFragment$1$1 handler.
 */
package com.brarenia.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brarenia.engine.NetEngine;

import org.json.JSONException;

class MyBrareniaItemFragment$1 extends AsyncHttpResponseHandler {
    final MyBrareniaItemFragment fragment;

    public void onFailure(Throwable throwable, String s)
    {
        super.onFailure(throwable, s);

        // The request failure is not reported here. MyBrareniaItemFragment$1$1 decides what
        // follows.
        NetEngine.getSession(new MyBrareniaItemFragment$1$1(this));
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        try {
            System.out.println((new StringBuilder("\u65B9\u6848\u98DF\u7269:00000")).append(s).toString());
            fragment.parse(s);
        }
        catch (JSONException jsonexception) { jsonexception.printStackTrace(); }
    }

    MyBrareniaItemFragment$1(MyBrareniaItemFragment fragment)
    {
        this.fragment = fragment;
    }
}
