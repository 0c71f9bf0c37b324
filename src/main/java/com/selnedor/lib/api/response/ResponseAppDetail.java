/*
 * Typed server response whose items are a list of AppDetail, used for detail requests.
 */
package com.selnedor.lib.api.response;

import com.selnedor.lib.api.ResponseServer;
import com.selnedor.lib.model.api.AppDetail;

import java.util.List;

public class ResponseAppDetail extends ResponseServer<List<AppDetail>> {

}
