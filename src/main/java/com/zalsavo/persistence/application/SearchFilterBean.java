package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

public interface SearchFilterBean extends BaseBean {


}
