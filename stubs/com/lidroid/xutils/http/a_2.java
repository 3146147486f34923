// Stand-in for xUtils 2 in this project, written from its callers: a second name of the request
// parameters; all members are in RequestParams.
package com.lidroid.xutils.http;

public class a_2 extends RequestParams {
}
