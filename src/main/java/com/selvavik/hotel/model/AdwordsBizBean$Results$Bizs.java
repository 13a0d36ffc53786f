package com.selvavik.hotel.model;
