/*
 * Binds the login layout's views to LoginFragment and wires their clicks. inject looks up each
 * view in source, stores five of them in the target's fields and gives nine views a listener that
 * forwards to the target's single onClick. reset clears those five fields again.
 */
package com.melnora.microshop.main.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

// Generated code from Butter Knife. Do not modify!
public class LoginFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from source, naming the field or method in its
   * message, so the layout must contain all nine ids.
   */
  public static void inject(ButterKnife.Finder finder, final LoginFragment target, Object source) {
    View view;
    // One local view variable is reused for each lookup; each cast assumes the layout's view type
    // matches the field's type.
    view = finder.findRequiredView(source, R.id.username, "field 'etUserName'");
    target.etUserName = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_get_verify, "field 'tvGetVerifyCode' and method 'onClick'");
    target.tvGetVerifyCode = (TextView) view;
    // Every listener passes the clicked view through unchanged, so target.onClick tells the
    // sources apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'etPassword'");
    target.etPassword = (EditText) view;
    // The checkbox gets a plain click listener, not a checked-change one, so its state reaches the
    // fragment only through clicks.
    view = finder.findRequiredView(source, R.id.auto_login, "field 'cbAutoLogin' and method 'onClick'");
    target.cbAutoLogin = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views get only a listener and no field, so the fragment reaches them only
    // through onClick.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_register_acount, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forget_password_bar, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_by_sina, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_by_weixin, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_by_qq, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five fields are nulled; the listeners stay attached to the views.
   */
  public static void reset(LoginFragment target) {
    target.etUserName = null;
    target.tvGetVerifyCode = null;
    target.etPassword = null;
    target.cbAutoLogin = null;
    target.btnSubmit = null;
  }
}
