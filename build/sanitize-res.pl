#!/usr/bin/perl
# Make an AAR's res/ dir digestible for Debian's aapt 1 (v10) + API 29 framework-res.apk.
# Usage: sanitize-res.pl <res-dir>     (edits in place; run on an unpacked copy, never on sources)
#  1. drop resource dirs qualified -v30 and above (they reference API 30+ framework attrs/colors
#     like @android:color/system_accent1_*; Robolectric falls back to the lower-API variants)
#  2. <id name="x"/>              -> <item type="id" name="x"/>        (aapt1 knows no <id> tag)
#  3. <attr format=".." name="android:x"> -> <attr name="android:x">   (aapt1: "Attribute android:x has already been defined")
#  4. <macro name="m">v</macro>    -> inlined: every @macro/m replaced by v, the tag removed (aapt1: "Found tag macro where item is expected")
#  5. android:lStar="..."          -> removed (API 31 attr, unknown to API 29 framework-res; app:lStar stays)
#  7. <dimen name="x">30%</dimen> -> <item type="dimen" format="fraction" ...> (aapt1: "Fraction types not allowed")
#  8. <attr name="android:lStar"/> in a declare-styleable -> <attr name="android_lStar" format="float"/>: a local attr whose
#     R field keeps the name core's classes use (R.styleable.ColorStateListItem_android_lStar)
#  6. ="@id/x" in layout/xml files  -> ="@+id/x"  (aapt1 rejects forward references to ids declared later in the file)
use strict; use warnings;
use File::Find; use File::Path qw(remove_tree);
my $res = shift or die "usage: $0 res-dir\n";
opendir(my $dh, $res) or die "$res: $!";
for my $d (readdir $dh) {
  next if $d =~ /^\./;
  if ($d =~ /-v(\d+)(?:$|-)/ && $1 >= 30) { remove_tree("$res/$d"); }
}
closedir $dh;
my @files;
find(sub { push @files, $File::Find::name if /\.xml$/ && -f $_ }, $res);
my (%macro, %text);
for my $f (@files) {
  open(my $in, '<', $f) or die "$f: $!"; local $/; my $t = <$in>; close $in;
  $text{$f} = $t;
  while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}gs) { $macro{$1} = $2; }
}
# resolve macros that point at other macros
for (1..10) { for my $k (keys %macro) { $macro{$k} =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : "\@macro/$1"}ge; } }
for my $f (@files) {
  my $t = $text{$f}; my $o = $t;
  $t =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $t =~ s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
  $t =~ s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"}{<attr name="$1"}g;
  $t =~ s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"}{<attr name="$1"}g;
  $t =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
  $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f\n"}ge;
  $t =~ s{\s+android:lStar="[^"]*"}{}g;
  $t =~ s{<attr\s+name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  $t =~ s{<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  $t =~ s{="\@id/}{="\@+id/}g unless $f =~ m{/values[^/]*/[^/]+$};
  if ($t ne $o) { open(my $out, '>', $f) or die "$f: $!"; print $out $t; close $out; }
}
