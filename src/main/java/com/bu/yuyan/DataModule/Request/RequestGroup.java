/*
 * Holds requests in a raw list and, on cancelAll, casts each element to BURequest and cancels it,
 * interrupting transfers already running.
 */
package com.bu.yuyan.DataModule.Request;

import java.util.ArrayList;
import java.util.Iterator;

public class RequestGroup {
    protected ArrayList requests = new ArrayList();

    public void cancelAll(){
       Iterator it = requests.iterator();
       while( it.hasNext() ){
           BURequest req = (BURequest)it.next();
           req.cancel();
       }
    }
}
