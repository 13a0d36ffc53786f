/*
 * Lists the touch states Release, Hold, Click, LongClick and Move, with no added behavior.
 */
package com.selvavik.hotel.view.comment;

enum TouchAction {
    Release, 
    Hold, 
    Click, 
    LongClick, 
    Move;
}
