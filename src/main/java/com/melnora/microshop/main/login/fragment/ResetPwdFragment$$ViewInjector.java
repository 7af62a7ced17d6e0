package com.melnora.microshop.main.login.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melnora.microshop.R;

public class ResetPwdFragment$$ViewInjector {
	  public static void inject(ButterKnife.Finder finder, final ResetPwdFragment target, Object source) {
	    View view;
	    view = finder.findRequiredView(source, R.id.set_password, "field 'newPassword'");
	    target.newPassword = (android.widget.EditText) view;
	    view = finder.findRequiredView(source, R.id.password_again, "field 'passwordAgain'");
	    target.passwordAgain = (android.widget.EditText) view;
	    view = finder.findRequiredView(source, R.id.eye1, "field 'eye1' and method 'onClick'");
	    target.eye1 = (android.widget.ImageView) view;
	    view.setOnClickListener(
	      new android.view.View.OnClickListener() {
	        @Override
	        public void onClick(android.view.View p0) {
	          target.onClick(p0);
	        }
	      });
	    view = finder.findRequiredView(source, R.id.eye2, "field 'eye2' and method 'onClick'");
	    target.eye2 = (android.widget.ImageView) view;
	    view.setOnClickListener(
	      new android.view.View.OnClickListener() {
	        @Override
	        public void onClick(android.view.View p0) {
	          target.onClick(p0);
	        }
	      });
	    view = finder.findRequiredView(source, R.id.okbtn, "method 'onClick'");
	    view.setOnClickListener(
	      new android.view.View.OnClickListener() {
	        @Override
	        public void onClick(android.view.View p0) {
	          target.onClick(p0);
	        }
	      });
	  }

	  public static void reset(ResetPwdFragment target) {
	    target.newPassword = null;
	    target.passwordAgain = null;
	    target.eye1 = null;
	    target.eye2 = null;
	  }
	}
