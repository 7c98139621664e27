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
	.showStubImage(R.drawable.translate)			//设置图片在下载期间显示的图片	
	.showImageForEmptyUri(R.drawable.translate)  		//设置图片Uri为空或是错误的时候显示的图片  
	.showImageOnFail(R.drawable.translate)  		//设置图片加载/解码过程中错误时候显示的图片  
	.cacheInMemory(true)  						//设置下载的图片是否缓存在内存中	
	.cacheOnDisc(true)  						//设置下载的图片是否缓存在SD卡中 
	.displayer(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.build();  							//创建配置过得DisplayImageOption对象
	
	public static DisplayImageOptions optionsxiaozu =  new DisplayImageOptions.Builder()  
	.showStubImage(R.drawable.default_pic_xiaozu)			//设置图片在下载期间显示的图片	
	.showImageForEmptyUri(R.drawable.default_pic_xiaozu)  		//设置图片Uri为空或是错误的时候显示的图片  
	.showImageOnFail(R.drawable.default_pic_xiaozu)  		//设置图片加载/解码过程中错误时候显示的图片  
	.cacheInMemory(true)  						//设置下载的图片是否缓存在内存中	
	.cacheOnDisc(true)  						//设置下载的图片是否缓存在SD卡中 
	.displayer(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.build();  							//创建配置过得DisplayImageOption对象
	
	
	public static DisplayImageOptions optionszhuanjia =  new DisplayImageOptions.Builder()  
	.showStubImage(R.drawable.default_pic_zhuanjia)			//设置图片在下载期间显示的图片	
	.showImageForEmptyUri(R.drawable.default_pic_zhuanjia)  		//设置图片Uri为空或是错误的时候显示的图片  
	.showImageOnFail(R.drawable.default_pic_zhuanjia)  		//设置图片加载/解码过程中错误时候显示的图片  
	.cacheInMemory(true)  						//设置下载的图片是否缓存在内存中	
	.cacheOnDisc(true)  						//设置下载的图片是否缓存在SD卡中 
	.displayer(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.build();  							//创建配置过得DisplayImageOption对象
	
	
	/**
	 * The cache calls here take no argument, unlike the three instances above.
	 */
	public static DisplayImageOptions optionperson =  new DisplayImageOptions.Builder()  
	.showStubImage(R.drawable.user)			//设置图片在下载期间显示的图片	
	.showImageForEmptyUri(R.drawable.user)  		//设置图片Uri为空或是错误的时候显示的图片  
	.showImageOnFail(R.drawable.user)  		//设置图片加载/解码过程中错误时候显示的图片  
	.cacheInMemory()  						//设置下载的图片缓存在内存中	
	.cacheOnDisc()  						//设置下载的图片缓存在SD卡中 
	.displayer(new RoundedBitmapDisplayer(0))  //设置图片的圆角半径
	.build();  							//创建配置过得DisplayImageOption对象
	
	/**
	 * Fades an image in for 500 ms the first time its URI finishes loading: the fragment package's
	 * listener, under the name its callers here import.
	 */
	public static class AnimateFirstDisplayListener extends com.brarenia.fragment.AnimateFirstDisplayListener {
	}
}
