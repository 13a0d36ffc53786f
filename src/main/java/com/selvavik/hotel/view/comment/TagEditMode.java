/*
 * Lists the three tag editing states None, NewTag and EditTag, with no added behavior.
 */
package com.selvavik.hotel.view.comment;

enum TagEditMode {
    None, 
    NewTag, 
    EditTag;
}
