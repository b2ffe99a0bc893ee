// Stand-in for the Facebook SDK's GraphResponse: the answer a GraphRequest's callback is given
// beside its JSON object (see GraphRequest).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
