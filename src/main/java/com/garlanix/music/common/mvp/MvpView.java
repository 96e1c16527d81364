package com.garlanix.music.common.mvp;

/** The view side of a presenter: screens implement a sub-interface of it. */
public interface MvpView {
}
