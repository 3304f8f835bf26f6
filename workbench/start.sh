#!/bin/bash
# Assembles an Eclipse 3.3 workbench from the Maven Central jars of pom.xml and the project's
# plug-ins, and starts the IDE application on a fresh workspace (under Xvfb when there is no display).
#
# Usage: workbench/start.sh [workspace-dir] [eclipse arguments...]
#   MVN      maven command (default: mvn)          XVFB_DISPLAY  display number for Xvfb (default 99)
#   CLASSES  compiled classes (default: target/classes)
#   JAVA_OPTS extra JVM options (e.g. -Dvoice.perspective=<perspective id> to open it first)
#   WB_ONLY_ASSEMBLE=1   build target/workbench and stop without starting it
#   WB_OUT   folder the workbench is assembled in (default target/workbench; jars stay there)
#   WB_EXTRA more bundle folders to install (a test's plug-in)
#
# Bundles: every jar of the pom with a bundle manifest; org.eclipse.swt (the empty host of the SWT
# fragment); voice.workbench (workbench/app: the IDE application); one bundle per plug-in id of the
# folders NNN_x/src/main/plugin/ (plugin.xml, META-INF/MANIFEST.MF, plugin.properties, icons/), with
# the compiled classes of the folder's sources (target/classes, inner classes too) and its
# src/main/resources; voice.classes: all other compiled classes and the plain jars (rhino, xerces,
# icu4j...), exporting their packages. Folders whose manifests name the same Bundle-SymbolicName
# make one bundle; the folder whose manifest has a Bundle-Version gives the plug-in files.
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
OUT=${WB_OUT:-$ROOT/target/workbench}
JARS=$ROOT/target/workbench/jars
ECL=$OUT/eclipse
P=$ECL/plugins
MVN=${MVN:-mvn}
CLASSES=${CLASSES:-$ROOT/target/classes}
WS=${1:-$OUT/workspace-$(date +%Y%m%d-%H%M%S)}
[ $# -gt 0 ] && shift
cd "$ROOT"
[ -d "$CLASSES/com" ] || $MVN -q -DskipTests compile
if [ ! -f "$JARS/.done" ] || [ pom.xml -nt "$JARS/.done" ]; then
	$MVN -q dependency:copy-dependencies -DincludeScope=runtime -Dmdep.prependGroupId=true -DoutputDirectory="$JARS"
	touch "$JARS/.done"
fi

rm -rf "$ECL"
mkdir -p "$P" "$ECL/configuration"
LIBS=()
for j in "$JARS"/*.jar; do
	# H2's own manifest asks for a newer OSGi framework than 3.3: it goes in as a plain jar.
	if [[ $j != *com.h2database* ]] && unzip -p "$j" META-INF/MANIFEST.MF 2>/dev/null | grep -q '^Bundle-SymbolicName'; then
		cp "$j" "$P/"
	else
		LIBS+=("$j")
	fi
done

# header NAME FILE: the value of a manifest header (continuation lines joined)
header() { tr -d '\r' < "$2" | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g' | sed -n "s/^$1: *//p"; }
# packages DIR: the packages holding classes under DIR, as manifest continuation lines
packages() { (cd "$1" && find . -name '*.class' | sed 's|^\./||; s|/[^/]*$||' | grep '/' | sort -u | tr / .) | sed '$!s/$/,/; s/^/ /'; }

# The empty host of the SWT fragment.
mkdir -p "$P/org.eclipse.swt_3.3.0/META-INF"
# It exports the fragment's packages that the fragment does not export itself.
SWTJAR=$(ls "$P"/*swt*gtk*.jar)
unzip -p "$SWTJAR" META-INF/MANIFEST.MF > "$OUT/swt.mf"
FRAG=$(header Export-Package "$OUT/swt.mf" | tr ',' '\n' | sed 's/;.*//; s/ //g')
{
	printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: org.eclipse.swt; singleton:=true\nBundle-Version: 3.3.0\nEclipse-ExtensibleAPI: true\nExport-Package:'
	unzip -Z1 "$SWTJAR" '*.class' | sed 's|/[^/]*$||' | sort -u | tr / . | grep -vxF "$FRAG" | sed '$!s/$/,/; s/^/ /'
} > "$P/org.eclipse.swt_3.3.0/META-INF/MANIFEST.MF"

# The IDE application.
APP=$P/voice.workbench_1.0.0
mkdir -p "$APP"
cp -r workbench/app/plugin.xml workbench/app/META-INF "$APP/"
javac -nowarn -source 8 -target 8 -d "$APP" -cp "$(ls "$P"/*.jar | tr '\n' :)" workbench/app/src/voice/workbench/*.java 2>&1 | grep -v '^warning' || true

# Compiled sources that the build leaves out (pom excludes).
EXCL=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml)
ASSIGNED=$OUT/assigned.txt
: > "$ASSIGNED"
declare -A DIRS
for m in $(ls -d [0-9][0-9][0-9]_*/src/main/plugin/META-INF/MANIFEST.MF 2>/dev/null); do
	f=${m%%/*}
	id=$(header Bundle-SymbolicName "$m" | sed 's/;.*//; s/ //g')
	ver=$(header Bundle-Version "$m" | tr -d ' ')
	DIRS[$id]="${DIRS[$id]} $f"
	[ -n "$ver" ] && echo "$f" > "$OUT/main-$id"
done
for id in "${!DIRS[@]}"; do
	main=$(cat "$OUT/main-$id" 2>/dev/null || echo ${DIRS[$id]} | cut -d' ' -f1)
	ver=$(header Bundle-Version "$main/src/main/plugin/META-INF/MANIFEST.MF" | tr -d ' ')
	B=$P/${id}_${ver:-1.0.0}
	mkdir -p "$B"
	for f in ${DIRS[$id]} $main; do cp -r "$f/src/main/plugin/." "$B/"; done
	for f in ${DIRS[$id]}; do
		[ -d "$f/src/main/java" ] && (cd "$f/src/main/java" && find . -name '*.java' | sed 's|^\./||') | while read -r src; do
			grep -qxF "$f/src/main/java/$src" <<< "$EXCL" && continue
			base=${src%.java}
			for c in "$CLASSES/$base.class" "$CLASSES/$base"\$*.class; do
				[ -f "$c" ] || continue
				r=${c#$CLASSES/}
				mkdir -p "$B/$(dirname "$r")"
				cp "$c" "$B/$r"
				echo "$r" >> "$ASSIGNED"
			done
		done
		[ -d "$f/src/main/resources" ] && cp -r "$f/src/main/resources/." "$B/"
	done
	MF=$B/META-INF/MANIFEST.MF
	tr -d '\r' < "$MF" | sed '/^$/d' > "$MF.new" && mv "$MF.new" "$MF"
	if ! grep -q '^Export-Package' "$MF" && [ -n "$(packages "$B")" ]; then
		{ echo "Export-Package:"; packages "$B"; } > "$MF.exp"
		sed -i '1s/^Export-Package:$/Export-Package:/' "$MF.exp"
		# join "Export-Package:" with its first package line
		sed -i '1{N;s/\n / /}' "$MF.exp"
		cat "$MF.exp" >> "$MF" && rm "$MF.exp"
	fi
	grep -q '^DynamicImport-Package' "$MF" || echo 'DynamicImport-Package: *' >> "$MF"
done
# A bundle loads its own packages only from itself: the classes of other folders in a package that a
# plug-in holds go into that plug-in (014's wvrsim.ui DialerHandler beside 029's Simulator view).
for id in "${!DIRS[@]}"; do
	B=$(ls -d "$P/${id}"_*/ | head -1)
	(cd "$B" && find . -name '*.class' | sed 's|^\./||; s|/[^/]*$||' | sort -u) | while read -r d; do
		for c in "$CLASSES/$d"/*.class; do
			r=${c#$CLASSES/}
			if [ -f "$c" ] && ! grep -qxF "$r" "$ASSIGNED"; then cp "$c" "$B$r"; echo "$r" >> "$ASSIGNED"; fi
		done
	done
done

# voice.classes: the other compiled classes and the plain jars.
L=$P/voice.classes_1.0.0
mkdir -p "$L/META-INF" "$L/lib"
(cd "$CLASSES" && find . -type f | sed 's|^\./||' | grep -vxF -f "$ASSIGNED" | tar -cf - -T -) | tar -xf - -C "$L"
CP=.
for j in "${LIBS[@]}"; do cp "$j" "$L/lib/"; CP="$CP,lib/$(basename "$j")"; mkdir -p "$OUT/x" && (cd "$OUT/x" && unzip -qo "$j" '*.class' 2>/dev/null || true); done
{
	printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: voice.classes\nBundle-Version: 1.0.0\n'
	echo "Bundle-ClassPath: $CP"
	echo "Export-Package:"; cat <(packages "$L") <(echo " ,") <(packages "$OUT/x")
	echo 'DynamicImport-Package: *'
} | sed '/^Export-Package:$/{N;s/\n / /}' | sed '/^ ,$/d' > "$L/META-INF/MANIFEST.MF"
# the two package lists are joined by a comma
sed -i -e ':a' -e 'N' -e '$!ba' -e 's/\([a-z0-9_A-Z]\)\n \([a-z]\)/\1,\n \2/g' "$L/META-INF/MANIFEST.MF"
rm -rf "$OUT/x"

# config.ini: every bundle, by reference; the runtime started, the rest lazily.
OSGI=$(ls "$P"/org.eclipse.osgi-*.jar)
BUNDLES=""
for b in "$P"/* $WB_EXTRA; do
	[ "$b" = "$OSGI" ] && continue
	case "$(basename "$b")" in
		org.eclipse.equinox.common-*) s='@2:start' ;;
		org.eclipse.core.runtime-*) s='@start' ;;
		*) s='' ;;
	esac
	BUNDLES="$BUNDLES,reference:file:$b$s"
done
unzip -p "$OSGI" JavaSE-1.6.profile > "$ECL/configuration/java.profile"
cat > "$ECL/configuration/config.ini" <<EOF
osgi.bundles=${BUNDLES#,}
osgi.bundles.defaultStartLevel=4
eclipse.application=voice.workbench.ide
osgi.java.profile=file:$ECL/configuration/java.profile
org.osgi.framework.executionenvironment=OSGi/Minimum-1.0,OSGi/Minimum-1.1,JRE-1.1,J2SE-1.2,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,JavaSE-1.7,JavaSE-1.8
org.osgi.framework.bootdelegation=*
eclipse.ignoreApp=false
osgi.noShutdown=false
EOF
[ -n "$WB_ONLY_ASSEMBLE" ] && { echo "assembled $ECL"; exit 0; }

if [ -z "$DISPLAY" ]; then
	N=${XVFB_DISPLAY:-99}
	[ -e /tmp/.X11-unix/X$N ] || { Xvfb :$N -screen 0 1280x1024x24 >/dev/null 2>&1 & sleep 2; }
	export DISPLAY=:$N
fi
mkdir -p "$WS"
# GTK's printer lookup waits on CUPS, which hangs every text editor's creation: use no printer backend.
echo 'gtk-print-backends = ""' > "$ECL/configuration/gtkrc"
export GTK2_RC_FILES="$ECL/configuration/gtkrc"
# SWT 3.3 restacks its widgets' X windows itself, which GTK's client-side windows (GTK 2.18 on) do not
# follow: the tool bar of a view opened later (the Call Simulator's Stop, Clear) stayed under its stack.
export GDK_NATIVE_WINDOWS=1
# EclipseStarter.main sets osgi.noShutdown=true unless it is given: without this the framework
# never stops on File > Exit, and the plug-ins' shutdown (the simulator's nodes) never runs.
# The launcher (workbench/app/launcher) then ends the JVM, as the platform's launcher does.
javac -nowarn -source 8 -target 8 -d "$ECL/launcher" -cp "$OSGI" workbench/app/launcher/Main.java 2>&1 | grep -v '^warning' || true
exec java -Dosgi.noShutdown=false $JAVA_OPTS --add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.net=ALL-UNNAMED \
	-Dosgi.parentClassloader=app -Dosgi.os=linux -Dosgi.ws=gtk -Dosgi.arch=$(uname -m) -Dosgi.install.area="file:$ECL/" -Dosgi.configuration.area="file:$ECL/configuration/" \
	-cp "$OSGI:$ECL/launcher" voice.launcher.Main -data "$WS" -consoleLog -clean "$@"
