// Stand-in for OkGo's Response under its obfuscated name `model.a_2`, the form the request hands to callbacks.
package com.lzy.okgo.model;

public class a_2<T> extends Response<T> {
}
