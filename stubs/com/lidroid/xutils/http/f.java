// Stand-in for xUtils 2 in this project, written from its callers: request parameters under
// their obfuscated name; all members are in RequestParams.
package com.lidroid.xutils.http;

public class f extends RequestParams {
}
