package com.pelvario.result;

/**
 * 继承了ResultBean后，可自定义添加成员变量,自定义变量名称不要与父类的相同就可以
 */
public class ExtendedResultBean extends ResultBean{
	
}
