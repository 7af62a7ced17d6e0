/*
 * Binds the login layout's views to LoginActivity. inject looks up each required view by id in
 * source through the finder, casts it into the matching field, and routes the clicks of the three
 * buttons to the activity's single onClick. reset nulls those same fields again. inject must run
 * before any of the fields are used.
 */
package com.melnora.microshop.main.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;
import com.melnora.microshop.view.TimeTextView;

public class LoginActivity$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, final LoginActivity target, Object source)
  {
    // The description string is what findRequiredView reports if the id is missing, so a missing
    // view fails here instead of leaving a field null.
    View view = finder.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.eidtPhone = ((EditText)finder.findRequiredView(source, R.id.eidt_phone, "field 'eidtPhone'"));
    View codeView = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = ((TimeTextView)codeView);
    codeView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.eidtCode = ((EditText)finder.findRequiredView(source, R.id.eidt_code, "field 'eidtCode'"));
    View loginView = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = ((TextView)loginView);
    loginView.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * Clears exactly the five fields that inject set, dropping the view references. The click
   * listeners stay attached to the views themselves.
   */
  public static void reset(LoginActivity target)
  {
    target.btnClose = null;
    target.eidtPhone = null;
    target.btnCode = null;
    target.eidtCode = null;
    target.btnLogin = null;
  }
}
