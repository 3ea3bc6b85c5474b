/*
 * Adds no fields; it only reuses the inherited response fields.
 */
package vn.zg.py.zmpsdk.entity.google;

import vn.zg.py.zmpsdk.entity.DResponse;

public class DGoogleIabCreateOrderResponse extends DResponse {
}
