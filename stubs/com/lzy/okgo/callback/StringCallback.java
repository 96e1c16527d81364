// Stand-in for OkGo's StringCallback: a callback whose body is text; subclasses convert it.
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {
}
