/*
 * Binds the views of a BindingFragment to its fields and attaches click handlers, then clears
 * those fields again. inject looks up sixteen views in source by resource id, casts each to its
 * field type and stores it on target. Four of those views (btn_code, btn_binding, eye1, eye2) also
 * get a click listener that forwards to target.onClick. reset nulls the same sixteen fields, so it
 * pairs with inject over the view's lifetime.
 */
package com.melnora.microshop.main.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class BindingFragment$$ViewInjector {
  /**
   * Each lookup reuses the local view, and the cast to the field type happens right after, so a
   * layout whose view has a different class fails here with a ClassCastException. target is final
   * so the anonymous listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.melnora.microshop.main.login.fragment.BindingFragment target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws when the id is not found in source, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.binding_image, "field 'bindingImage'");
    target.bindingImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_logo, "field 'bindingName'");
    target.bindingName = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layoutCode'");
    target.layoutCode = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'edTel'");
    target.edTel = (com.melnora.microshop.view.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edPwd'");
    target.edPwd = (com.melnora.microshop.view.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.rl_edit_new_password, "field 'rlSetLoginPwd'");
    target.rlSetLoginPwd = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_edit_affirm_password, "field 'rlConfirmPwd'");
    target.rlConfirmPwd = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.edit_code, "field 'edCode'");
    target.edCode = (com.melnora.microshop.view.ClearEditText) view;
    // The description names both the field and the handler, because this view fills btnCode and
    // also gets the listener below.
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = (TextView) view;
    // This listener and the three like it for btn_binding, eye1 and eye2 all call the single
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'edSetLoginPwd'");
    target.edSetLoginPwd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.edit_affirm_password, "field 'edConfirmPwd'");
    target.edConfirmPwd = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.btn_binding, "field 'btnBinding' and method 'onClick'");
    target.btnBinding = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_prompt, "field 'prompt'");
    target.prompt = (TextView) view;
    view = finder.findRequiredView(source, R.id.eye1, "field 'eye1' and method 'onClick'");
    target.eye1 = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eye2, "field 'eye2' and method 'onClick'");
    target.eye2 = (ImageView) view;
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
   * Nulls every field that inject set, so the fragment no longer holds view references after its
   * view is torn down. It removes no click listeners.
   */
  public static void reset(com.melnora.microshop.main.login.fragment.BindingFragment target) {
    target.bindingImage = null;
    target.bindingName = null;
    target.layoutCode = null;
    target.edTel = null;
    target.edPwd = null;
    target.rlSetLoginPwd = null;
    target.rlConfirmPwd = null;
    target.edCode = null;
    target.btnCode = null;
    target.edSetLoginPwd = null;
    target.edConfirmPwd = null;
    target.btnBinding = null;
    target.line = null;
    target.prompt = null;
    target.eye1 = null;
    target.eye2 = null;
  }
}
