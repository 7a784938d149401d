// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.net;

import java.util.ArrayList;

/**
 * The parameters of a request, in order.
 */
public class RequestParameterList extends ArrayList<RequestParameter> {

}
