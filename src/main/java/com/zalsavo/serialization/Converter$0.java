package com.zalsavo.serialization;
