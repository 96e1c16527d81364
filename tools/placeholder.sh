#!/bin/bash
# Placeholder art: one solid shape with a short word on it (ImageMagick + a CJK font, e.g. Debian's
# fonts-wqy-microhei). Usage: tools/placeholder.sh <out.png> <colour> <word> [square|circle] [size]
# Text is white on dark colours and black on light ones, so it stays readable.
export LC_ALL=C.UTF-8
out=$1 colour=$2 word=$3 shape=${4:-square} size=${5:-72}
font=$(fc-list :lang=zh file | head -1 | cut -d: -f1)
ink=$(convert xc:"$colour" -colorspace Gray -format '%[fx:intensity<0.6?1:0]' info:)
[ "$ink" = 1 ] && ink=white || ink=black
if [ "$shape" = circle ]; then
  draw="circle $((size/2)),$((size/2)) $((size/2)),1"
else
  draw="rectangle 0,0 $((size-1)),$((size-1))"
fi
convert -size ${size}x${size} xc:none -fill "$colour" -draw "$draw" \
  -font "$font" -fill $ink -pointsize $(( ${#word} > 2 ? size*4/(5*${#word}) : size*2/5 )) -gravity center -annotate 0 "$word" \
  -strip PNG32:"$out"
