/*
 * Connects GroupSelectFragment to its inflated layout. The constructor stores the tips text view
 * into the fragment. It also gives each of the four option views a debouncing click listener that
 * calls onWorkSelected with the clicked view. unbind clears the fragment field, detaches the four
 * listeners and drops the view references. It can succeed only once per binding.
 */
package com.garlanix.music.inland.ximalaya.guess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlanix.music.R;

public class GroupSelectFragment_ViewBinding implements Unbinder {
  private GroupSelectFragment target;

  private View careerTextView;

  private View retireTextView;

  private View studentTextView;

  private View childTextView;

  @UiThread
  public GroupSelectFragment_ViewBinding(final GroupSelectFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field or method from the quoted text, when the id is
    // absent from the layout or the view has the wrong type.
    target.mTipsTextView = Utils.findRequiredViewAsType(source, R.id.tips_text_view, "field 'mTipsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.career_text_view, "method 'onWorkSelected'");
    careerTextView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive in quick succession, so
    // a rapid double tap reports one selection. All four listeners share this behaviour and differ
    // only in the view they are attached to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retire_text_view, "method 'onWorkSelected'");
    retireTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.student_text_view, "method 'onWorkSelected'");
    studentTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_text_view, "method 'onWorkSelected'");
    childTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkSelected(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSelectFragment target = this.target;
    // Nulling target before the rest makes a second unbind throw here rather than reach released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsTextView = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through the option views.
    careerTextView.setOnClickListener(null);
    careerTextView = null;
    retireTextView.setOnClickListener(null);
    retireTextView = null;
    studentTextView.setOnClickListener(null);
    studentTextView = null;
    childTextView.setOnClickListener(null);
    childTextView = null;
  }
}
