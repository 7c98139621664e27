package com.brarenia.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.brarenia.yymadult.R;

/**
 * Each instance below is static and shared by every caller. The four differ only in the
 * placeholder drawable.
 */
public class AsyncImageUtils {
	
	public static DisplayImageOptions options =  new DisplayImageOptions.Builder()  
	.a(R.drawable.translate)			//设置图片在下载期间显示的图片	
	.b(R.drawable.translate)  		//设置图片Uri为空或是错误的时候显示的图片  
	.c(R.drawable.translate)  		//设置图片加载/解码过程中错误时候显示的图片  
	.a(true)  						//设置下载的图片是否缓存在内存中	
	.b(true)  						//设置下载的图片是否缓存在SD卡中 
	.a(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.c();  							//创建配置过得DisplayImageOption对象
	
	public static DisplayImageOptions optionsxiaozu =  new DisplayImageOptions.Builder()  
	.a(R.drawable.default_pic_xiaozu)			//设置图片在下载期间显示的图片	
	.b(R.drawable.default_pic_xiaozu)  		//设置图片Uri为空或是错误的时候显示的图片  
	.c(R.drawable.default_pic_xiaozu)  		//设置图片加载/解码过程中错误时候显示的图片  
	.a(true)  						//设置下载的图片是否缓存在内存中	
	.b(true)  						//设置下载的图片是否缓存在SD卡中 
	.a(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.c();  							//创建配置过得DisplayImageOption对象
	
	
	public static DisplayImageOptions optionszhuanjia =  new DisplayImageOptions.Builder()  
	.a(R.drawable.default_pic_zhuanjia)			//设置图片在下载期间显示的图片	
	.b(R.drawable.default_pic_zhuanjia)  		//设置图片Uri为空或是错误的时候显示的图片  
	.c(R.drawable.default_pic_zhuanjia)  		//设置图片加载/解码过程中错误时候显示的图片  
	.a(true)  						//设置下载的图片是否缓存在内存中	
	.b(true)  						//设置下载的图片是否缓存在SD卡中 
	.a(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.c();  							//创建配置过得DisplayImageOption对象
	
	
	/**
	 * The cache calls here take no argument, unlike the three instances above.
	 */
	public static DisplayImageOptions optionperson =  new DisplayImageOptions.Builder()  
	.a(R.drawable.user)			//设置图片在下载期间显示的图片	
	.b(R.drawable.user)  		//设置图片Uri为空或是错误的时候显示的图片  
	.c(R.drawable.user)  		//设置图片加载/解码过程中错误时候显示的图片  
	.a()  						//设置下载的图片缓存在内存中	
	.b()  						//设置下载的图片缓存在SD卡中 
	.a(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.c();  							//创建配置过得DisplayImageOption对象
	
}
