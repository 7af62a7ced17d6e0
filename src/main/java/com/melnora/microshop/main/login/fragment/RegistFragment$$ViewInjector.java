/*
 * Binds the registration screen's views into RegistFragment's fields and routes their taps to the
 * fragment's single onClick method. inject looks up each id under source through the finder, casts
 * the view to the field's declared type and, for tappable ids, installs a listener that hands the
 * tapped view to target.onClick. reset nulls the same thirteen fields so the fragment no longer
 * holds the views. The iv_back view gets a listener but no field.
 */
package com.melnora.microshop.main.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class RegistFragment$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it; the text argument of each
   * lookup names the binding in the error ButterKnife raises when a required id is not found under
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final RegistFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlNumber'");
    // Each cast must match the class the layout really uses for that id, or a ClassCastException
    // is thrown here during inject rather than at first use.
    target.rlNumber = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_iv_verify, "field 'rlIvVerify'");
    target.rlIvVerify = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_iv_auth, "field 'etIvAuth'");
    target.etIvAuth = (EditText) view;
    view = finder.findRequiredView(source, R.id.verification_code_iv, "field 'ivAuth' and method 'onClick'");
    target.ivAuth = (ImageView) view;
    // Every listener in this method forwards to the same target.onClick, which tells views apart
    // by id, so a new tappable view needs both a listener here and a case in that switch.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_verify_code, "field 'rlVerifyCode'");
    target.rlVerifyCode = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_terms_line, "field 'rlServiceTermsLine'");
    target.rlServiceTermsLine = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cb_accept, "field 'cbAccept' and method 'onClick'");
    // cbAccept is bound as a plain TextView, so its ticked look comes from the fragment calling
    // setSelected, not from any checkbox state.
    target.cbAccept = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.accept, "field 'tvAccept' and method 'onClick'");
    target.tvAccept = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_terms, "field 'tvServiceTerms' and method 'onClick'");
    target.tvServiceTerms = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_next_btn, "field 'tvRegisterNextBtn' and method 'onClick'");
    target.tvRegisterNextBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // iv_back is looked up only to attach the listener; no field stores it, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Clears exactly the thirteen fields inject assigned; the listeners already set on the views are
   * left in place and still reference target.
   */
  public static void reset(RegistFragment target) {
    target.rlNumber = null;
    target.phoneNumber = null;
    target.rlIvVerify = null;
    target.etIvAuth = null;
    target.ivAuth = null;
    target.rlVerifyCode = null;
    target.etAuthCode = null;
    target.tvSendCode = null;
    target.rlServiceTermsLine = null;
    target.cbAccept = null;
    target.tvAccept = null;
    target.tvServiceTerms = null;
    target.tvRegisterNextBtn = null;
  }
}
