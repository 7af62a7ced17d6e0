/*
 * Binds the password-recovery fragment's views from a source object. inject looks up three
 * required views by id and stores them in the fragment's fields. It also sends clicks on the send
 * and next buttons to the fragment's single onClick, which tells them apart by id. reset clears
 * the three fields so the fragment holds no views after release.
 */
package com.melnora.microshop.main.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class ForgetPwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.send_again, "field 'sendButton' and method 'onClick'");
    target.sendButton = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The phone field needs no listener, so the looked-up view is cast and stored directly.
    target.phoneNumber = (EditText) finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode'");
    target.authCode = (EditText) view;
    // The next button is only wired for clicks and is never stored in a field.
    view = finder.findRequiredView(source, R.id.register_next_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ForgetPwdFragment target) {
    target.sendButton = null;
    target.phoneNumber = null;
    target.authCode = null;
  }
}
